/*
 * Sends a mobile number with an otp and receives a response code and message: otp has only a
 * setter and the two response fields only getters, so they start null.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelOTP {

    private String mobileNo;
    private String otp;
    private String responseCode;
    private String responseMsg;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
