package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * Element type of ModelFarmer.modelVerticesArrayList. It declares no fields.
 */
public class ModelVertices implements Serializable {
}
