package com.fenvivio.odishaselffarmerregistration.models;

import java.util.ArrayList;

/**
 * Used three ways: as the taluka request (state and district codes), as its reply (codes, response
 * code and message, talukaList) and as one taluka of that list or of StateDistrictTalukaMaster.
 * Its fields are ModelLocation's, plus the list.
 */
public class ModelTalukaMstr extends ModelLocation {

    private ArrayList<ModelTalukaMstr> talukaList;

    public ModelTalukaMstr() {
    }

    public ModelTalukaMstr(String stateCode, String districtCode, String talukaCode, String talukaName, String localTalukaName, String pin) {
        super(stateCode, districtCode, talukaCode, talukaName);
        setLocalTalukaName(localTalukaName);
        setPin(pin);
    }

    public ArrayList<ModelTalukaMstr> getTalukaList() {
        return talukaList;
    }
}
