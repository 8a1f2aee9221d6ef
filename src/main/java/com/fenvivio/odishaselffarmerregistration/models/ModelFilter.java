package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * Type of a ViewFarmerActivity field that is never used. It declares no fields.
 */
public class ModelFilter implements Serializable {
}
