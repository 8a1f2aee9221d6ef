package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

/**
 * A row of MarketMaster, whose marketName and marketStateCode columns are held as
 * marketDescription and marketState.
 */
public class ModelMarket implements Serializable {

    private String marketCode;
    private String marketDescription;
    private String marketState;

    public ModelMarket(String marketCode, String marketName, String marketStateCode) {
        this.marketCode = marketCode;
        this.marketDescription = marketName;
        this.marketState = marketStateCode;
    }

    public String getMarketCode() {
        return marketCode;
    }

    public String getMarketDescription() {
        return marketDescription;
    }

    public String getMarketState() {
        return marketState;
    }
}
