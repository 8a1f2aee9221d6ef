/*
 * Holds one commodity's rate and purchase rules as a serialisable bean: a rate with its
 * effective-from and effective-to strings, pack type and procurement centre, daily, commodity and
 * total limits, gunny bag weight, a BigDecimal multiplier, season, HSN number and state. Flags are
 * mixed: isDefault, isAgro and isActive are strings while isAssayingRequired and adharPaymentFalg
 * are booleans. Pack type, procurement centre, default flag and the rate dates have no setters, so
 * only the seven-argument constructor fills them.
 */
package com.fenvivio.odishaselffarmerregistration.models;

import java.io.Serializable;
import java.math.BigDecimal;

public class ModelCommodity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialised objects readable after compatible changes to this
     * class; changing the value makes earlier serialised data fail to load.
     */
    private static final long serialVersionUID = 2214390759051008036L;
    private String commodity;
    private String packType;
    private String procurementCenter;
    private String isDefault;
    /**
     * Plain double, so decimal rates may not be stored exactly, unlike multiFactor which is a
     * BigDecimal.
     */
    private double rate;
    private String rateEffectiveFrom;
    private String rateEffectiveTo;
    private String uom;
    private String isAgro;
    private boolean isAssayingRequired;
    private String isActive;
    /**
     * The limits are kept as text, so any numeric comparison needs a parse first.
     */
    private String dailyLimit;
    private String commodityLimit;
    private String totalLimit;
    private String gunnyBagWeight;
    private BigDecimal multiFactor;
    private String seasonID;
    private String hsnNumber;
    /**
     * Starts false, and no constructor changes it; only the setter does.
     */
    private boolean adharPaymentFalg = false;
    private String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isAdharPaymentFalg() {
        return adharPaymentFalg;
    }

    public void setAdharPaymentFalg(boolean adharPaymentFalg) {
        this.adharPaymentFalg = adharPaymentFalg;
    }

    public String getGunnyBagWeight() {
        return gunnyBagWeight;
    }

    public void setGunnyBagWeight(String gunnyBagWeight) {
        this.gunnyBagWeight = gunnyBagWeight;
    }

    public ModelCommodity() {
    }

    /**
     * Sets only commodity; rate stays 0.0, the booleans false and every object field null.
     */
    public ModelCommodity(String commodity) {
        this.commodity = commodity;
    }

    public ModelCommodity(String commodity, String packType, String procurementCenter, String isDefault, double rate, String rateEffectiveFrom, String rateEffectiveTo) {
        this.commodity = commodity;
        this.packType = packType;
        this.procurementCenter = procurementCenter;
        this.isDefault = isDefault;
        this.rate = rate;
        this.rateEffectiveFrom = rateEffectiveFrom;
        this.rateEffectiveTo = rateEffectiveTo;
    }

    public String getHsnNumber() {
        return hsnNumber;
    }

    public void setHsnNumber(String hsnNumber) {
        this.hsnNumber = hsnNumber;
    }

    public String getSeasonID() {
        return seasonID;
    }

    public void setSeasonID(String seasonID) {
        this.seasonID = seasonID;
    }

    public BigDecimal getMultiFactor() {
        return multiFactor;
    }

    public void setMultiFactor(BigDecimal multiFactor) {
        this.multiFactor = multiFactor;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getPackType() {
        return packType;
    }


    public String getProcurementCenter() {
        return procurementCenter;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getRateEffectiveFrom() {
        return rateEffectiveFrom;
    }

    public String getRateEffectiveTo() {
        return rateEffectiveTo;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getIsAgro() {
        return isAgro;
    }

    public void setIsAgro(String isAgro) {
        this.isAgro = isAgro;
    }

    /**
     * The getter shares its name with the field, which Java allows because fields and methods live
     * in separate namespaces.
     */
    public boolean isAssayingRequired() {
        return isAssayingRequired;
    }

    public void setAssayingRequired(boolean assayingRequired) {
        isAssayingRequired = assayingRequired;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getDailyLimit() {
        return dailyLimit;
    }

    public void setDailyLimit(String dailyLimit) {
        this.dailyLimit = dailyLimit;
    }

    public String getCommodityLimit() {
        return commodityLimit;
    }

    public void setCommodityLimit(String commodityLimit) {
        this.commodityLimit = commodityLimit;
    }

    public String getTotalLimit() {
        return totalLimit;
    }

    public void setTotalLimit(String totalLimit) {
        this.totalLimit = totalLimit;
    }
}
