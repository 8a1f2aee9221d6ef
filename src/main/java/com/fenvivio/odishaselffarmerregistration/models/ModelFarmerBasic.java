/*
 * Holds one farmer's basic record as mutable fields, almost all strings, each read and written
 * through a getter and setter that touch the field directly with no checks or conversion. Flags
 * such as the modified, valid and confirmed markers are plain strings, so their allowed values are
 * set by callers, not here. The class implements Serializable with a fixed version number. The
 * FarmerTacId accessors use the same field as the FarmerId accessors, so a value set under either
 * name is seen under both.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelFarmerBasic implements Serializable {

    /**
     * Fixed serialization version: changing it makes instances serialized with the current value
     * fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -5599668998791180952L;
    /**
     * The three isXModified flags and reasonForChange start null and keep any string a caller
     * stores. Nothing here sets a flag when a basic, bank or crop field changes, so callers must
     * update them by hand.
     */
    private String farmerId, isBasicModified, isBankModified, isCropModified, reasonForChange;
    private String farmerName, mobileNo, gender, aadharNo, address, createdBy, createdDate, modifiedBy, modifiedDate;
    /**
     * dob and age are separate fields; age is never worked out from dob here, so setting one
     * leaves the other as it was.
     */
    private String village, talukaName, panCardNo, rationCardNo, dob, pincode;
    private String category;
    private String docType, docNo, maskDocNo;
    /**
     * Location codes are held as strings, so any leading zeros in a code are kept exactly as
     * given.
     */
    private String stateCode, districtCode, villageCode, talukaCode;
    private String farmerDocNoEnc;
    /**
     * syncDate, like createdDate and modifiedDate, is a String rather than a date type, so its
     * format is whatever the caller supplies and nothing here parses or compares it.
     */
    private String syncDate;
    private String isBasicConfirmed;
    private String approverRemark;

    /**
     * Validity flags for the Aadhar, crop and bank sections are strings rather than booleans, so
     * null means never set and is distinct from any stored value.
     */
    private String isAadharValid;
    private String isCropValid;
    private String isBankValid;
    /**
     * The only primitive field: it defaults to 0 and cannot hold null, so an age that was never
     * set reads as 0 rather than as missing.
     */
    private int age;


    /**
     * The operative district and state are held apart from districtCode and stateCode, so they can
     * differ from those codes; nothing here keeps the two sets consistent.
     */
    private String farmerOperativeDistrict;
    private String farmerOperativeState;
    private String isRegistration;
    private String marketCode;
    private String marketStateCode;
    private String farmBasicDocPath;

    /**
     * Leaves every String field null and age at 0; callers fill the record through the setters.
     */
    public ModelFarmerBasic() {
    }

    public String getApproverRemark() {
        return approverRemark;
    }

    public void setApproverRemark(String approverRemark) {
        this.approverRemark = approverRemark;
    }

    public String getIsBasicModified() {
        return isBasicModified;
    }

    public void setIsBasicModified(String isBasicModified) {
        this.isBasicModified = isBasicModified;
    }

    public String getIsBankModified() {
        return isBankModified;
    }

    public void setIsBankModified(String isBankModified) {
        this.isBankModified = isBankModified;
    }

    public String getIsCropModified() {
        return isCropModified;
    }

    public void setIsCropModified(String isCropModified) {
        this.isCropModified = isCropModified;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    /**
     * maskDocNo is stored on its own and is not derived from docNo here, so when the document
     * number changes callers must update both.
     */
    public String getMaskDocNo() {
        return maskDocNo;
    }

    public void setMaskDocNo(String maskDocNo) {
        this.maskDocNo = maskDocNo;
    }

    public String getVillageCode() {
        return villageCode;
    }

    public void setVillageCode(String villageCode) {
        this.villageCode = villageCode;
    }

    public String getIsBasicConfirmed() {
        return isBasicConfirmed;
    }

    public void setIsBasicConfirmed(String isBasicConfirmed) {
        this.isBasicConfirmed = isBasicConfirmed;
    }

    public String getReasonForChange() {
        return reasonForChange;
    }

    public void setReasonForChange(String reasonForChange) {
        this.reasonForChange = reasonForChange;
    }

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    /**
     * Alias of getFarmerId: reads the same farmerId field, so no separate value is stored under
     * this name.
     */
    public String getFarmerTacId() {
        return farmerId;
    }

    /**
     * Writes farmerId, so whichever of this and setFarmerId runs last decides the id.
     */
    public void setFarmerTacId(String farmerTacId) {
        this.farmerId = farmerTacId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getAadharNo() {
        return aadharNo;
    }

    public void setAadharNo(String aadharNo) {
        this.aadharNo = aadharNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getFarmerName() {
        return farmerName;
    }

    public void setFarmerName(String farmerName) {
        this.farmerName = farmerName;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public String getMarketStateCode() {
        return marketStateCode;
    }

    public void setMarketStateCode(String marketStateCode) {
        this.marketStateCode = marketStateCode;
    }

    /**
     * Returns 0 when setAge was never called.
     */
    public int getAge() {
        return this.age;
    }

    /**
     * Stores the value as given; there is no range check, so zero or negative ages are accepted.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getPanCardNo() {
        return panCardNo;
    }

    public void setPanCardNo(String panCardNo) {
        this.panCardNo = panCardNo;
    }

    public String getRationCardNo() {
        return rationCardNo;
    }

    public void setRationCardNo(String rationCardNo) {
        this.rationCardNo = rationCardNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getFarmerOperativeState() {
        return farmerOperativeState;
    }

    public void setFarmerOperativeState(String farmerOperativeState) {
        this.farmerOperativeState = farmerOperativeState;
    }

    public String getFarmerOperativeDistrict() {
        return farmerOperativeDistrict;
    }

    public void setFarmerOperativeDistrict(String farmerOperativeDistrict) {
        this.farmerOperativeDistrict = farmerOperativeDistrict;
    }

    public String getIsAadharValid() {
        return isAadharValid;
    }

    public void setIsAadharValid(String isAadharValid) {
        this.isAadharValid = isAadharValid;
    }

    public String getIsCropValid() {
        return isCropValid;
    }

    public void setIsCropValid(String isCropValid) {
        this.isCropValid = isCropValid;
    }

    public String getIsBankValid() {
        return isBankValid;
    }

    public void setIsBankValid(String isBankValid) {
        this.isBankValid = isBankValid;
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocNo() {
        return docNo;
    }

    /**
     * Sets only docNo. maskDocNo and farmerDocNoEnc are independent fields and keep their old
     * values.
     */
    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }

    /**
     * Stores the path string as given; nothing here checks that anything exists at that path.
     */
    public void setFarmBasicDocPath(String path) {
        this.farmBasicDocPath = path;
    }

    public String getFarmBasicDocPath() {
        return farmBasicDocPath;
    }

    public String getIsRegistration() {
        return isRegistration;
    }

    public void setIsRegistration(String isRegistration) {
        this.isRegistration = isRegistration;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getTalukaCode() {
        return talukaCode;
    }

    public void setTalukaCode(String talukaCode) {
        this.talukaCode = talukaCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFarmerDocNoEnc() {
        return farmerDocNoEnc;
    }

    public void setFarmerDocNoEnc(String farmerDocNoEnc) {
        this.farmerDocNoEnc = farmerDocNoEnc;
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

    public String getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }
}
