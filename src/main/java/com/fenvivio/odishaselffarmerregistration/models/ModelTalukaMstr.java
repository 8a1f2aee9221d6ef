package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Used three ways: as the taluka request (state and district codes), as its reply (codes, response
 * code and message, talukaList) and as one taluka of that list or of StateDistrictTalukaMaster.
 */
public class ModelTalukaMstr implements Serializable {

    private String stateCode;
    private String districtCode;
    private String stateName;
    private String districtName;
    private String talukaCode;
    private String talukaName;
    private String localTalukaName;
    private String pin;
    private String responseCode;
    private String responseMsg;
    private ArrayList<ModelTalukaMstr> talukaList;

    public ModelTalukaMstr() {
    }

    public ModelTalukaMstr(String stateCode, String districtCode, String talukaCode, String talukaName, String localTalukaName, String pin) {
        this.stateCode = stateCode;
        this.districtCode = districtCode;
        this.talukaCode = talukaCode;
        this.talukaName = talukaName;
        this.localTalukaName = localTalukaName;
        this.pin = pin;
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

    public String getTalukaCode() {
        return talukaCode;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public String getLocalTalukaName() {
        return localTalukaName;
    }

    public String getPin() {
        return pin;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public ArrayList<ModelTalukaMstr> getTalukaList() {
        return talukaList;
    }
}
