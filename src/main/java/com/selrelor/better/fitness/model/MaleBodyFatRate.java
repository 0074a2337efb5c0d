/*
 * Body-fat bands coded 1 to 6, with labels from 8% to 30%; the steps are uneven: 4 points, then 3,
 * then 5.
 */
package com.selrelor.better.fitness.model;

public enum MaleBodyFatRate {
    tizhi8(Short.valueOf("" + 1), "8%"),
    tizhi12(Short.valueOf("" + 2), "12%"),
    tizhi15(Short.valueOf("" + 3), "15%"),
    tizhi20(Short.valueOf("" + 4), "20%"),
    tizhi25(Short.valueOf("" + 5), "25%"),
    tizhi30(Short.valueOf("" + 6), "30%");

    private Short code;
    private String label;

    MaleBodyFatRate(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Prints the code, so tizhi15 gives "3".
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
