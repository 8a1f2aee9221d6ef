/*
 * Name, mobile, email and address, each with a setter and no getter, so the values can be read
 * only by code that accesses the fields directly.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelRegistration {

    private String name;
    private String mobile;
    private String email;
    private String address;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
