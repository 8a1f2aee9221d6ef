/*
 * Plain holder of one bank record: beneficiary, account number, IFSC and branch codes, bank name,
 * mobile and document numbers, the owning farmer id, a document path and created/modified fields,
 * all Strings. Each field except isBankConfirmed has a getter and a setter that store the value as
 * given. Being Serializable, a whole record can be written out with Java serialization,
 * isBankConfirmed included.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * A farmer's bank details. Every field starts null and no setter checks what it is given.
 */
public class ModelFarmerBank implements Serializable {

    private String beneficiaryName;
    /**
     * Kept as text, so leading zeros and long digit runs are not lost to a numeric type.
     */
    private String bankAccNo;
    private String ifscCode;
    private String branchCode;
    private String bankName;
    private String mobileNo;
    private String docNo;
    /**
     * Links the bank record to its farmer; nothing here checks that the id exists.
     */
    private String farmerId;
    private String farmBankDocPath;
    private String createdBy;
    /**
     * Dates are plain Strings; no format is parsed or enforced here.
     */
    private String createdDate;
    private String modifiedBy;
    private String modifiedDate;
    /**
     * "Y" or "N" from the self-declaration box. Sent with the farmer record but not kept in
     * FarmerBankDetails, so a record read back from the database has it null.
     */
    private String isBankConfirmed;

    /**
     * Leaves every field null, so callers fill the record through the setters.
     */
    public ModelFarmerBank() {
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBankAccNo() {
        return bankAccNo;
    }

    public void setBankAccNo(String bankAccNo) {
        this.bankAccNo = bankAccNo;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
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

    public String getFarmerId() {
        return farmerId;
    }

    public void setFarmerId(String farmerId) {
        this.farmerId = farmerId;
    }

    public String getFarmBankDocPath() {
        return farmBankDocPath;
    }

    public void setFarmBankDocPath(String farmBankDocPath) {
        this.farmBankDocPath = farmBankDocPath;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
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

    /**
     * There is no matching getter, so the value is only reachable by code that reads the field
     * itself, such as Java serialization.
     */
    public void setIsBankConfirmed(String isBankConfirmed) {
        this.isBankConfirmed = isBankConfirmed;
    }
}
