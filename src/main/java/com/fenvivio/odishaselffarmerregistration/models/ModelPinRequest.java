package com.fenvivio.odishaselffarmerregistration.models;

/**
 * Request of fetchStateDistrictTalukaPin, also a taluka row for StateDistrictTalukaMaster. Its
 * fields are ModelLocation's.
 */
public class ModelPinRequest extends ModelLocation {
}
