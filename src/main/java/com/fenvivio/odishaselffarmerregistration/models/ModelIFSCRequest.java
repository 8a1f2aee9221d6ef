/*
 * Only ifscCode has a setter; bankName, branchCode, responseCode and responseMsg have getters
 * alone, so they stay null unless the reply is written into the fields directly.
 */
package com.fenvivio.odishaselffarmerregistration.models;

/**
 * Request (ifscCode) and reply (bank, branch, response code and message) of the IFSC fetch.
 */
public class ModelIFSCRequest {

    private String ifscCode;
    private String bankName;
    private String branchCode;
    private String responseCode;
    private String responseMsg;

    public String getIfscCode() {
        return ifscCode;
    }

    /**
     * Set before sending; the only value the caller supplies.
     */
    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
