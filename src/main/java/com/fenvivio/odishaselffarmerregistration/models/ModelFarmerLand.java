/*
 * Holds one land or crop entry tied to a farmer as string fields, read and written through plain
 * getters and setters with no validation or conversion. Area and unit, survey, khata, plot, file
 * and serial numbers, season, commodity and variety codes, location codes and names, and the
 * fcOwner details all sit side by side. Only the delete marker has a starting value; every other
 * field stays null until set. The class implements Serializable with a fixed version number.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelFarmerLand implements Serializable {

    /**
     * Fixed serialization version: altering it breaks deserialization of instances written with
     * the current value.
     */
    private static final long serialVersionUID = -348138329274707445L;
    private String farmerId;
    /**
     * Creation date is a String in whatever format the caller supplies; it is never parsed or
     * compared here.
     */
    private String cropCreatedDate;
    private String docNo, marketCode;
    /**
     * acre holds the area as text next to a separate landUnit, and nothing converts between units.
     * Any sum or comparison of areas must parse the text and check the unit first.
     */
    private String acre, khata_no;
    private String seasonId, commodityCode;
    private String surveyNo, landType;
    private String cropDoc, createdBy, modifiedBy;
    private String landUnit, isCropConfirmed;
    private String stateCode, districtCode, talukaCode, villageCode;
    /**
     * The fcOwner fields and ownerMobileNo are separate from the entry's own mobileNo and docNo,
     * so an entry can name an owner other than the farmer it belongs to.
     */
    private String mobileNo, fcOwnerDocNo, fcOwnerName, fcOwnerDocType;
    private String varietyCode, ownerMobileNo, syncDate;
    /**
     * Stored as given with no default, so it reads null until setIsForestLand runs.
     */
    private String isForestLand;
    /**
     * The village and taluka names sit beside villageCode and talukaCode, but neither is looked up
     * from the other here, so callers must keep names and codes matched.
     */
    private String villageName, talukaName;
    private String plotNo;
    private String fileNo;
    private String serialNo;

    /**
     * Starts as "N", so getIsDelete on a new instance returns "N" rather than null, even before
     * setIsDelete is called.
     */
    private String isDelete ="N";

    /**
     * Leaves every field null except isDelete, which keeps its "N" initializer.
     */
    public ModelFarmerLand() {

    }

    public String getIsDelete() {
        return isDelete;
    }

    /**
     * Accepts any string, including null, which replaces the "N" default; nothing limits the value
     * to a fixed set.
     */
    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    public String getIsCropConfirmed() {
        return isCropConfirmed;
    }

    public void setIsCropConfirmed(String isCropConfirmed) {
        this.isCropConfirmed = isCropConfirmed;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getFcOwnerDocNo() {
        return fcOwnerDocNo;
    }

    public void setFcOwnerDocNo(String fcOwnerDocNo) {
        this.fcOwnerDocNo = fcOwnerDocNo;
    }

    public String getFcOwnerName() {
        return fcOwnerName;
    }

    public void setFcOwnerName(String fcOwnerName) {
        this.fcOwnerName = fcOwnerName;
    }

    public String getFcOwnerDocType() {
        return fcOwnerDocType;
    }

    public void setFcOwnerDocType(String fcOwnerDocType) {
        this.fcOwnerDocType = fcOwnerDocType;
    }

    public String getVarietyCode() {
        return varietyCode;
    }

    public void setVarietyCode(String varietyCode) {
        this.varietyCode = varietyCode;
    }

    public String getOwnerMobileNo() {
        return ownerMobileNo;
    }

    public void setOwnerMobileNo(String ownerMobileNo) {
        this.ownerMobileNo = ownerMobileNo;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public String getIsForestLand() {
        return isForestLand;
    }

    public void setIsForestLand(String isForestLand) {
        this.isForestLand = isForestLand;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getDocNo() {
        return docNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getSurveyNo() {
        return surveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        this.surveyNo = surveyNo;
    }

    public String getAcre() {
        return acre;
    }

    public void setAcre(String acre) {
        this.acre = acre;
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

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public String getCropCreatedDate() {
        return cropCreatedDate;
    }

    public void setCropCreatedDate(String cropCreatedDate) {
        this.cropCreatedDate = cropCreatedDate;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getTalukaCode() {
        return talukaCode;
    }

    public void setTalukaCode(String talukaCode) {
        this.talukaCode = talukaCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public void setVillageName(String villageName) {
        this.villageName = villageName;
    }

    public String getLandUnit() {
        return landUnit;
    }

    public void setLandUnit(String landUnit) {
        this.landUnit = landUnit;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getCropDoc() {
        return cropDoc;
    }

    public void setCropDoc(String cropDoc) {
        this.cropDoc = cropDoc;
    }

    public String getLandType() {
        return landType;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public String getKhata_no() {
        return khata_no;
    }

    public void setKhata_no(String khata_no) {
        this.khata_no = khata_no;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getPlotNo() {
        return plotNo;
    }

    public void setPlotNo(String plotNo) {
        this.plotNo = plotNo;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }
}
