/*
 * One pin code with a getter only, so it starts null.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelPincode implements Serializable {

    private String pinCode;

    public String getPinCode() {
        return pinCode;
    }
}
