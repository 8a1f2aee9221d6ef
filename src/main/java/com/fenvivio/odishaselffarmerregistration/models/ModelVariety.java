/*
 * Describes one commodity variety as three strings (commodity, grade and variety), as carried in
 * ModelMstrResponse's variety list.
 */
package com.fenvivio.odishaselffarmerregistration.models;

public class ModelVariety {

    private String commodity;
    private String commodityGrade;
    private String commodityVariety;

    /**
     * This is the only constructor, and it takes all three values in the order commodity, grade,
     * variety; there is no no-argument constructor.
     */
    public ModelVariety(String commodity, String commodityGrade, String commodityVariety) {
        this.commodity = commodity;
        this.commodityGrade = commodityGrade;
        this.commodityVariety = commodityVariety;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getCommodityGrade() {
        return commodityGrade;
    }

    public void setCommodityGrade(String commodityGrade) {
        this.commodityGrade = commodityGrade;
    }

    public String getCommodityVariety() {
        return commodityVariety;
    }

    public void setCommodityVariety(String commodityVariety) {
        this.commodityVariety = commodityVariety;
    }
}
