package com.fenvivio.odishaselffarmerregistration.models;

import java.util.ArrayList;

/**
 * Request and reply of both the village and the pincode fetch. The village reply fills
 * villageList, the pincode reply fills data.
 */
public class ModelVillageRequest {

    private String stateCode;
    private String districtCode;
    private String talukaCode;
    private String responseCode;
    private String responseMsg;
    private ArrayList<ModelVillage> villageList;
    private ArrayList<ModelPincode> data;

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setTalukaCode(String talukaCode) {
        this.talukaCode = talukaCode;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public ArrayList<ModelVillage> getVillageList() {
        return villageList;
    }

    public ArrayList<ModelPincode> getData() {
        return data;
    }
}
