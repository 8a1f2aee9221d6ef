package com.fenvivio.odishaselffarmerregistration.models;

public class ModelPinRequest {

    private String stateCode;
    private String stateName;
    private String districtCode;
    private String districtName;
    private String talukaCode;
    private String talukaName;
    private String pincode;

    public String getStateCode() {
        return stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getTalukaCode() {
        return talukaCode;
    }

    public String getTalukaName() {
        return talukaName;
    }

    public String getPincode() {
        return pincode;
    }
}
