package com.fenvivio.odishaselffarmerregistration.models;

/**
 * A district of the master download (stateDistList), also read back from StateDistrictMaster. Its
 * fields are ModelLocation's.
 */
public class ModelDistrict extends ModelLocation {

    public ModelDistrict() {
    }

    public ModelDistrict(String stateCode, String districtCode, String districtName, String localDistrictName) {
        super(districtName, districtCode, false);
        setStateCode(stateCode);
        setLocalDistrictName(localDistrictName);
    }
}
