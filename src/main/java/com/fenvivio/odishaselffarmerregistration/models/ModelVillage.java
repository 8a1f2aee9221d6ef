/*
 * Code, name and localvillageName of a village, all getters with no setters, so the fields start
 * null unless filled directly.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelVillage implements Serializable {

    private String villageCode;
    private String villageName;
    private String localvillageName;

    public String getVillageCode() {
        return villageCode;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getLocalvillageName() {
        return localvillageName;
    }
}
