/*
 * Fixed age bands, each carrying a 1-based numeric code that follows declaration order and a
 * display label.
 */
package com.selrelor.better.fitness.model;

public enum  AgeRange {
    UNDER_10(Short.valueOf("" + 1), "<10"),
    FROM_10(Short.valueOf("" + 2), "10+"),
    FROM_20(Short.valueOf("" + 3), "20+"),
    FROM_30(Short.valueOf("" + 4), "30+"),
    FROM_40(Short.valueOf("" + 5), "40+"),
    FROM_50(Short.valueOf("" + 6), "50+"),
    FROM_60(Short.valueOf("" + 7), "60+"),
    FROM_70(Short.valueOf("" + 8), "70+");

    private Short code;
    private String label;

    AgeRange(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Emits the code, not the name: concatenating FROM_20 gives "3", while name() still gives
     * "FROM_20".
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
