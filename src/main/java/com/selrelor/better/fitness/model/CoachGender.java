/*
 * Two coach-gender options, coded 1 and 2, each with a display label.
 */
package com.selrelor.better.fitness.model;

public enum CoachGender {

    nan(Short.valueOf("" + 1), "男教练"),
    nv(Short.valueOf("" + 2), "女教练");

    private Short code;
    private String label;

    CoachGender(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code, so nv prints as "2".
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
