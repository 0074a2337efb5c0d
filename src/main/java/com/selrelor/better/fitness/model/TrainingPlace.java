/*
 * Training places coded 1 to 4 in declaration order, each with a display label; FilterType uses
 * this enum for changdi.
 */
package com.selrelor.better.fitness.model;

public enum TrainingPlace {
    jiali(Short.valueOf("" + 1), "家里"),
    gongsi(Short.valueOf("" + 2), "公司"),
    huwai(Short.valueOf("" + 3), "户外"),
    jianshenfang(Short.valueOf("" + 4), "健身房");

    private Short code;
    private String label;

    TrainingPlace(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Prints the code, e.g. "2" for gongsi.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
