package com.fenvivio.odishaselffarmerregistration;

import com.fenvivio.odishaselffarmerregistration.network.APIClient;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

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

    private static HttpServer unavailable;

    /** Points the app's client at a server that answers every request with HTTP 503 and no body. */
    public static void unavailable() throws IOException {
        if (unavailable == null) {
            unavailable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            unavailable.createContext("/", exchange -> {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            });
            unavailable.start();
        }
        APIClient.retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + unavailable.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
