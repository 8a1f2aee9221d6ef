/*
 * Carries location data at state, district and taluka level (names, local names, codes, taluka
 * number and hash key) together with response fields: code, message, pin, transcode and error
 * message. Several constructors fill different subsets of fields and leave the rest null. Some
 * setters return the instance for chaining while others return void. The Pincode accessors share
 * the pin field with the Pin accessors.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelLocation implements Serializable {

    /**
     * Fixed serialization version: changing it breaks deserialization of instances written with
     * the current value.
     */
    private static final long serialVersionUID = 3102381218738450192L;
    private String stateName, districtName;
    private String localStateName, localDistrictName,
            localTalukaName;
    private String talukaHashKey, talukaNo, talukaName;
    private String stateCode, districtCode, talukaCode;
    /**
     * Response and error fields sit on the same object as the location data, so one instance can
     * carry both a location and a request outcome. pin backs two accessor pairs.
     */
    private String responseCode, responseMsg, pin, transcode, errmsg;
    private String distUOMK, distUOMV;

    public String getLocalTalukaName() {
        return localTalukaName;
    }

    public void setLocalTalukaName(String localTalukaName) {
        this.localTalukaName = localTalukaName;
    }

    public String getLocalDistrictName() {
        return localDistrictName;
    }

    public void setLocalDistrictName(String localDistrictName) {
        this.localDistrictName = localDistrictName;
    }

    public String getLocalStateName() {
        return localStateName;
    }

    public void setLocalStateName(String localStateName) {
        this.localStateName = localStateName;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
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

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }


    public ModelLocation() {
    }

    public ModelLocation(String stateName) {
        this.stateName = stateName;
    }

    /**
     * The boolean decides which pair of fields gets both strings. With true they go to stateName
     * and stateCode; with false they go to districtName and districtCode. For example, ("X", "01",
     * true) sets stateName "X" and stateCode "01" and leaves the district fields null.
     */
    public ModelLocation(String stateNameCode, String districtNameCode, boolean state) {
        if (state) {
            this.stateName = stateNameCode;
            this.stateCode = districtNameCode;
        } else {
            this.districtName = stateNameCode;
            this.districtCode = districtNameCode;
        }
    }

    public ModelLocation(String stateName, String districtName) {
        this.stateName = stateName;
        this.districtName = districtName;
    }

    public ModelLocation(String stateName, String districtName, String talukaName) {
        this.stateName = stateName;
        this.districtName = districtName;
        this.talukaName = talukaName;

    }

    public ModelLocation(String stateName, String districtName, String stateCode,
                         String districtCode, String talukaCode, String talukaName) {
        this.stateName = stateName;
        this.districtName = districtName;
        this.stateCode = stateCode;
        this.districtCode = districtCode;
        this.talukaCode = talukaCode;
        this.talukaName = talukaName;
    }

    /**
     * Codes-only form: sets the three codes and talukaName, and leaves stateName and districtName
     * null.
     */
    public ModelLocation(String stateCode,
                         String districtCode, String talukaCode, String talukaName) {
        this.stateCode = stateCode;
        this.districtCode = districtCode;
        this.talukaCode = talukaCode;
        this.talukaName = talukaName;
    }

    /**
     * The only constructor that sets talukaNo and talukaHashKey; other paths set them through
     * their chaining setters.
     */
    public ModelLocation(String stateName, String districtName,
                         String stateCode, String districtCode, String talukaCode,
                         String talukaName, String talukaNo, String talukaHashKey) {
        this.stateName = stateName;
        this.districtName = districtName;
        this.stateCode = stateCode;
        this.districtCode = districtCode;
        this.talukaCode = talukaCode;
        this.talukaName = talukaName;
        this.talukaNo = talukaNo;
        this.talukaHashKey = talukaHashKey;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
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

    public String getTalukaName() {
        return talukaName;
    }

    public void setTalukaName(String talukaName) {
        this.talukaName = talukaName;
    }

    public String getTalukaNo() {
        return talukaNo;
    }

    /**
     * Returns this, so calls can be chained, e.g. setTalukaNo(n).setTalukaHaskKey(k) on one
     * instance.
     */
    public ModelLocation setTalukaNo(String taluk_no) {
        this.talukaNo = taluk_no;
        return this;
    }

    public String getTranscode() {
        return transcode;
    }

    public void setTranscode(String transcode) {
        this.transcode = transcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Reads talukaHashKey, the field that the eight-argument constructor and setTalukaHaskKey
     * write.
     */
    public String getTalukaHaskKey() {
        return talukaHashKey;
    }

    public ModelLocation setTalukaHaskKey(String talukaHaskKey) {
        this.talukaHashKey = talukaHaskKey;
        return this;
    }

    /**
     * Reads the same pin field as getPin, so a value set through setPin or setPincode is returned
     * by both getters.
     */
    public String getPincode() {
        return pin;
    }

    public void setPincode(String pincode) {
        this.pin = pincode;
    }

    public String getDistUOMK() {
        return distUOMK;
    }

    /**
     * Returns this for chaining, like setDistUOMV; distUOMK and distUOMV are independent fields
     * with no link enforced between them.
     */
    public ModelLocation setDistUOMK(String distUOMK) {
        this.distUOMK = distUOMK;
        return this;
    }

    public String getDistUOMV() {
        return distUOMV;
    }

    public ModelLocation setDistUOMV(String distUOMV) {
        this.distUOMV = distUOMV;
        return this;
    }


}
