/*
 * Links a commodity code to a commodity group code, with the mock marker kept as text rather than
 * a boolean.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;

public class ModelCommodityGroup implements Serializable {

    /**
     * Holds the same number as ModelCommodity's; each class is checked against its own ID, so the
     * match ties nothing together.
     */
    private static final long serialVersionUID = 2214390759051008036L;
    private String commodityCode;
    private String commodityGroupCode;
    private String isCommodityMock;

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getCommodityGroupCode() {
        return commodityGroupCode;
    }

    public void setCommodityGroupCode(String commodityGroupCode) {
        this.commodityGroupCode = commodityGroupCode;
    }

    public String getIsCommodityMock() {
        return isCommodityMock;
    }

    public void setIsCommodityMock(String isCommodityMock) {
        this.isCommodityMock = isCommodityMock;
    }
}
