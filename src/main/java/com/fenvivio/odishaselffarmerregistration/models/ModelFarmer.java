/*
 * Aggregates one farmer's record as a single serialisable object: basic details, bank details, and
 * lists of land, variety and vertex entries, plus a response code and message. Setters store the
 * given objects and lists by reference and getters hand them back, so edits made through either
 * side change this record. Each part is null until set.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialisation of an instance succeeds only if every non-null object it reaches is itself
 * serialisable; ArrayList is, so each list depends on its element type. No serialVersionUID is
 * declared, so one is derived from the class shape.
 */
public class ModelFarmer implements Serializable {

    private ModelFarmerBasic modelFarmerBasic;
    private ModelFarmerBank modelFarmerBank;
    private ArrayList<ModelFarmerLand> modelLandDetailsArrayList;
    private ArrayList<ModelFarmerVariety> modelFarmerVarietyArrayList;
    private ArrayList<ModelVertices> modelVerticesArrayList;
    private String responseCode;
    private String responseMsg;

    public ArrayList<ModelVertices> getModelVerticesArrayList() {
        return modelVerticesArrayList;
    }

    public void setModelVerticesArrayList(ArrayList<ModelVertices> modelVerticesArrayList) {
        this.modelVerticesArrayList = modelVerticesArrayList;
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

    public ArrayList<ModelFarmerVariety> getModelFarmerVarietyArrayList() {
        return modelFarmerVarietyArrayList;
    }

    public void setModelFarmerVarietyArrayList(ArrayList<ModelFarmerVariety> modelFarmerVarietyArrayList) {
        this.modelFarmerVarietyArrayList = modelFarmerVarietyArrayList;
    }

    public ModelFarmerBasic getModelFarmerBasic() {
        return modelFarmerBasic;
    }

    public void setModelFarmerBasic(ModelFarmerBasic modelFarmerBasic) {
        this.modelFarmerBasic = modelFarmerBasic;
    }

    public ModelFarmerBank getModelFarmerBank() {
        return modelFarmerBank;
    }

    public void setModelFarmerBank(ModelFarmerBank modelFarmerBank) {
        this.modelFarmerBank = modelFarmerBank;
    }

    public ArrayList<ModelFarmerLand> getModelLandDetailsArrayList() {
        return modelLandDetailsArrayList;
    }

    public void setModelLandDetailsArrayList(ArrayList<ModelFarmerLand> modelLandDetailsArrayList) {
        this.modelLandDetailsArrayList = modelLandDetailsArrayList;
    }
}
