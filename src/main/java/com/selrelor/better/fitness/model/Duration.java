/*
 * Length bands; by their labels, codes 1 to 3 cover minutes and codes 4 to 7 cover days.
 */
package com.selrelor.better.fitness.model;

public enum Duration {
    xiaoyu10(Short.valueOf("" + 1), "<=10m"),
    xiaoyu20(Short.valueOf("" + 2), ">10m,<=20m"),
    xiaoyu30(Short.valueOf("" + 3), ">20m,<=30m"),
    xiaoyu7d(Short.valueOf("" + 4), "<=7d"),
    xiaoyu15d(Short.valueOf("" + 5), ">7d,<=15d"),
    xiaoyu21d(Short.valueOf("" + 6), ">15d,<=21d"),
    xiaoyu30d(Short.valueOf("" + 7), ">21d,<30d");

    private Short code;
    private String label;

    Duration(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Yields the numeric code as text, e.g. "4" for xiaoyu7d, instead of the constant name.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
