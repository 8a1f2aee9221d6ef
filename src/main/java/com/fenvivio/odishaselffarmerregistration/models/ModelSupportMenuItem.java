/*
 * A text and an int type for one support menu entry, each with a getter and setter that check
 * nothing; menuItemType starts at 0.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelSupportMenuItem {

    private String typeText;
    private int menuItemType;

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public int getMenuItemType() {
        return menuItemType;
    }

    public void setMenuItemType(int menuItemType) {
        this.menuItemType = menuItemType;
    }
}
