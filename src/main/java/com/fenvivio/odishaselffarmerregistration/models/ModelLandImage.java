/*
 * Pairs a farmer id with a land image path, both plain strings stored and returned exactly as
 * given, with no check on the path.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelLandImage implements Serializable {
    private String farmer_id, land_img_path;

    public String getLand_img_path() {
        return land_img_path;
    }

    public void setLand_img_path(String land_img_path) {
        this.land_img_path = land_img_path;
    }

    public String getFarmer_id() {
        return farmer_id;
    }

    public void setFarmer_id(String farmer_id) {
        this.farmer_id = farmer_id;
    }
}
