/*
 * Side options coded 1 to 4, each with a display label; FilterType uses this enum for its direct
 * filter.
 */
package com.selrelor.better.fitness.model;

public enum LimbSide {
    zuoyou(Short.valueOf("" + 1), "左右"),
    zuo(Short.valueOf("" + 2), "左"),
    you(Short.valueOf("" + 3), "右"),
    bufenzuoyou(Short.valueOf("" + 4), "不分左右");

    private Short code;
    private String label;

    LimbSide(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code, e.g. "4" for bufenzuoyou.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
