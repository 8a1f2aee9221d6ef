/*
 * Bundles a response code and message, the creator and sync date, and four lists of farmer bank,
 * basic, variety and land records. The lists stay null until set, and each getter returns the
 * stored list itself, so changes made through it show up in this object.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.util.ArrayList;

public class ModelDownloadTransaction {
    /**
     * Fields have package access, so other classes in the models package can read and write them
     * without the accessors.
     */
    String responseCode;
    String responseMsg;
    String createdBy;
    String syncDate;
    ArrayList<ModelFarmerBank> bankList;
    ArrayList<ModelFarmerBasic> basicList;
    ArrayList<ModelFarmerVariety> varietyList;
    /**
     * Named cropList but typed to hold ModelFarmerLand records. Unlike ModelFarmer, this class is
     * not Serializable.
     */
    ArrayList<ModelFarmerLand> cropList;

    public ArrayList<ModelFarmerBank> getBankList() {
        return bankList;
    }

    public void setBankList(ArrayList<ModelFarmerBank> bankList) {
        this.bankList = bankList;
    }

    public ArrayList<ModelFarmerBasic> getBasicList() {
        return basicList;
    }

    public void setBasicList(ArrayList<ModelFarmerBasic> basicList) {
        this.basicList = basicList;
    }

    public ArrayList<ModelFarmerVariety> getVarietyList() {
        return varietyList;
    }

    public void setVarietyList(ArrayList<ModelFarmerVariety> varietyList) {
        this.varietyList = varietyList;
    }

    public ArrayList<ModelFarmerLand> getCropList() {
        return cropList;
    }

    public void setCropList(ArrayList<ModelFarmerLand> cropList) {
        this.cropList = cropList;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }
}
