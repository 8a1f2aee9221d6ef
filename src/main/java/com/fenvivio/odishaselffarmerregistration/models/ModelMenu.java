package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * One tile of the main menu. MenuPageFragment dispatches on serialNumber, and the tile icon
 * is picked by using serialNumber as the drawable level. Every caller passes null for icon.
 */
public class ModelMenu implements Serializable {

    private String label;
    private String icon;
    private int serialNumber;

    public ModelMenu(String label, String icon, int serialNumber) {
        this.label = label;
        this.icon = icon;
        this.serialNumber = serialNumber;
    }

    public String getLabel() {
        return label;
    }

    public int getSerialNumber() {
        return serialNumber;
    }
}
