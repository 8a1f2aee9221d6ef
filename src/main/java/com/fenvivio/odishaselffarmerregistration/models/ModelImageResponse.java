/*
 * Response code and message of a reply, readable through getters only; with no setters both start
 * null.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelImageResponse {

    private String responseCode;
    private String responseMsg;

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }
}
