/*
 * Serialisable holder of five strings, tacId, khataNo, surveyNo, imageType and state, each with a
 * plain getter and setter.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * a field stops objects serialised before the change from loading.
 */
public class ModelDownloadImage implements Serializable {

    private String tacId;

    private String khataNo;

    private String imageType;

    private String surveyNo;

    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTacId() {
        return tacId;
    }

    public void setTacId(String tacId) {
        this.tacId = tacId;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getSurveyNo() {
        return surveyNo;
    }

    public void setSurveyNo(String surveyNo) {
        this.surveyNo = surveyNo;
    }

    public String getKhataNo() {
        return khataNo;
    }

    public void setKhataNo(String khataNo) {
        this.khataNo = khataNo;
    }

}
