package com.fenvivio.odishaselffarmerregistration.models;

import java.util.ArrayList;

/**
 * Request and reply of both the village and the pincode fetch: ModelLocation's codes and response
 * fields, plus the lists. The village reply fills villageList, the pincode reply fills data.
 */
public class ModelVillageRequest extends ModelLocation {

    private ArrayList<ModelVillage> villageList;
    private ArrayList<ModelPincode> data;

    public ArrayList<ModelVillage> getVillageList() {
        return villageList;
    }

    public ArrayList<ModelPincode> getData() {
        return data;
    }
}
