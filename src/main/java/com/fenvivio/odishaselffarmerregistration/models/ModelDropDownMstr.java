/*
 * Holds five string fields for a drop-down entry: id, name, type, value and status, set through
 * the full constructor or the setters.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelDropDownMstr {
    private String dropDownId;
    private String dropDownName;
    private String dropDownType;
    private String dropDownValue;
    private String dropDownStatus;

    /**
     * Leaves every field null until the setters fill them.
     */
    public ModelDropDownMstr() {
    }

    /**
     * All five parameters are strings, so the compiler cannot catch arguments passed in the wrong
     * order; keep id, name, type, value, status.
     */
    public ModelDropDownMstr(String dropDownId, String dropDownName, String dropDownType, String dropDownValue, String dropDownStatus) {
        this.dropDownId = dropDownId;
        this.dropDownName = dropDownName;
        this.dropDownType = dropDownType;
        this.dropDownValue = dropDownValue;
        this.dropDownStatus = dropDownStatus;
    }

    public String getDropDownId() {
        return dropDownId;
    }

    public void setDropDownId(String dropDownId) {
        this.dropDownId = dropDownId;
    }

    public String getDropDownName() {
        return dropDownName;
    }

    public void setDropDownName(String dropDownName) {
        this.dropDownName = dropDownName;
    }

    public String getDropDownType() {
        return dropDownType;
    }

    public void setDropDownType(String dropDownType) {
        this.dropDownType = dropDownType;
    }

    public String getDropDownValue() {
        return dropDownValue;
    }

    public void setDropDownValue(String dropDownValue) {
        this.dropDownValue = dropDownValue;
    }

    public String getDropDownStatus() {
        return dropDownStatus;
    }

    public void setDropDownStatus(String dropDownStatus) {
        this.dropDownStatus = dropDownStatus;
    }

}
