package com.fenvivio.odishaselffarmerregistration.models;

/**
 * Request and reply of the existing-user login, which also sends the OTP. Only mobileNo is sent.
 */
public class ModelLoginNew {

    private String mobileNo;
    private String userName;
    private String responseCode;
    private String responseMsg;

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
