package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * A district of the master download (stateDistList), also read back from StateDistrictMaster.
 */
public class ModelDistrict implements Serializable {

    private String stateCode;
    private String districtCode;
    private String districtName;
    private String localDistrictName;

    public ModelDistrict() {
    }

    public ModelDistrict(String stateCode, String districtCode, String districtName, String localDistrictName) {
        this.stateCode = stateCode;
        this.districtCode = districtCode;
        this.districtName = districtName;
        this.localDistrictName = localDistrictName;
    }

    public String getStateCode() {
        return stateCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getLocalDistrictName() {
        return localDistrictName;
    }
}
