package com.fenvivio.odishaselffarmerregistration.models;

/**
 * Reply type of fetchStateDistrictTalukaPin, which nothing calls. It declares no fields.
 */
public class ModelPinResponse {
}
