/*
 * Carries master data for the app: APIInterface.fetchMasterDownload posts an instance as the
 * request body and gets another back, which Gson fills by field name through the converter that
 * APIClient installs. Besides a response code and message, it holds six lists of master records,
 * from talukas and districts to varieties. Nothing is initialised, so any list the server leaves
 * out stays null.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.util.ArrayList;

public class ModelMstrResponse {
    /**
     * Fields are package-private and have no default value, so a caller that iterates a list must
     * first check that it is not null, since an absent JSON key leaves it unset.
     */
    String responseCode;
    String responseMsg;
    ArrayList<ModelTalukaMstr> talukaList;
    ArrayList<ModelDistrict> stateDistList;
    ArrayList<ModelState> stateList;
    ArrayList<ModelCommodityGroup>  commodityList;
    ArrayList<ModelDropDownMstr> dropDownList;
    ArrayList<ModelVariety> varietyList;

    public ArrayList<ModelVariety> getVarietyList() {
        return varietyList;
    }

    public void setVarietyList(ArrayList<ModelVariety> varietyList) {
        this.varietyList = varietyList;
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

    public ArrayList<ModelTalukaMstr> getTalukaList() {
        return talukaList;
    }

    public void setTalukaList(ArrayList<ModelTalukaMstr> talukaList) {
        this.talukaList = talukaList;
    }

    public ArrayList<ModelDistrict> getStateDistList() {
        return stateDistList;
    }

    public void setStateDistList(ArrayList<ModelDistrict> stateDistList) {
        this.stateDistList = stateDistList;
    }

    public ArrayList<ModelState> getStateList() {
        return stateList;
    }

    public void setStateList(ArrayList<ModelState> stateList) {
        this.stateList = stateList;
    }

    public ArrayList<ModelCommodityGroup> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(ArrayList<ModelCommodityGroup> commodityList) {
        this.commodityList = commodityList;
    }

    public ArrayList<ModelDropDownMstr> getDropDownList() {
        return dropDownList;
    }

    public void setDropDownList(ArrayList<ModelDropDownMstr> dropDownList) {
        this.dropDownList = dropDownList;
    }

}
