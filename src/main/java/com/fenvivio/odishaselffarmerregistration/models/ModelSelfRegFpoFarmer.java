/*
 * userType, userName, adhaarNo and mobileNo have setters for the request; responseCode and
 * responseMsg have getters only, so in a request object they stay null. userName and mobileNo also
 * have getters, so a reply can hand them back; userType and adhaarNo cannot be read through any
 * method.
 */
package com.fenvivio.odishaselffarmerregistration.models;

/**
 * Request and reply of the new-user login.
 */
public class ModelSelfRegFpoFarmer {

    private String userType;
    private String userName;
    private String adhaarNo;
    private String mobileNo;
    private String responseCode;
    private String responseMsg;

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAdhaarNo(String adhaarNo) {
        this.adhaarNo = adhaarNo;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
