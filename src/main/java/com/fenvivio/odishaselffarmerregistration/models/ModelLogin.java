/*
 * Mobile and document numbers; mobileNo has a getter and setter, while docNo can only be set,
 * never read back here.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelLogin {

    private String mobileNo;
    private String docNo;

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setDocNo(String docNo) {
        this.docNo = docNo;
    }
}
