/*
 * Holds a farmer's commodity, grade and variety choice with its season, market, state, capacity
 * and sync details, through plain getters and setters. Unlike the other records in this package it
 * does not implement Serializable. The FarmTacId accessors read and write the same farmerId field
 * as the FarmerId accessors.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelFarmerVariety {


    private String farmerId, commodity, commodityGrade, commodityVariety;
    private String createdBy, seasonId;
    /**
     * capacity is text like the other fields, so any number in it must be parsed by the caller.
     */
    private String syncDate, docNo, mobileNo, stateCode, marketCode, capacity;

    public ModelFarmerVariety() {
    }

    /**
     * Fills only the three commodity fields; farmerId, seasonId, marketCode and the rest stay null
     * until their setters run.
     */
    public ModelFarmerVariety(String commodity, String commodityGrade, String commodityVariety) {
        this.commodity = commodity;
        this.commodityGrade = commodityGrade;
        this.commodityVariety = commodityVariety;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getCommodityGrade() {
        return commodityGrade;
    }

    public void setCommodityGrade(String commodityGrade) {
        this.commodityGrade = commodityGrade;
    }

    public String getCommodityVariety() {
        return commodityVariety;
    }

    public void setCommodityVariety(String commodityVariety) {
        this.commodityVariety = commodityVariety;
    }


    /**
     * Reads the same farmerId field as getFarmerId; no second id is stored.
     */
    public String getFarmTacId() {
        return farmerId;
    }

    /**
     * Overwrites farmerId, so whichever of this and setFarmerId runs last decides the id.
     */
    public void setFarmTacId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
}
