/*
 * Body-fat bands coded 1 to 6, with labels running from 15% to 40% in steps of five points.
 */
package com.selrelor.better.fitness.model;

public enum FemaleBodyFatRate {
    tizhi15(Short.valueOf("" + 1), "15%"),
    tizhi20(Short.valueOf("" + 2), "20%"),
    tizhi25(Short.valueOf("" + 3), "25%"),
    tizhi30(Short.valueOf("" + 4), "30%"),
    tizhi35(Short.valueOf("" + 5), "35%"),
    tizhi40(Short.valueOf("" + 6), "40%");

    private Short code;
    private String label;

    FemaleBodyFatRate(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Prints the code, not the percentage: tizhi25 gives "3", so the percentage has to come from
     * getLabel.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
