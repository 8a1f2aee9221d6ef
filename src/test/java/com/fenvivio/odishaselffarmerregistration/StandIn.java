package com.fenvivio.odishaselffarmerregistration;

import com.fenvivio.odishaselffarmerregistration.network.APIClient;

import standin.RegistrationServer;

/** Test helper: stand-in servers for production and UAT, started once, and the app pointed at them. */
public class StandIn {

    public static RegistrationServer prod, uat;

    /** Starts the servers if need be and drops the app's client, so its next request goes to them. */
    public static RegistrationServer start() {
        if (prod == null) {
            prod = RegistrationServer.start(0);
            uat = RegistrationServer.start(0);
            System.setProperty("api.prod.url", prod.url());
            System.setProperty("api.uat.url", uat.url());
        }
        APIClient.retrofit = null;
        return prod;
    }
}
