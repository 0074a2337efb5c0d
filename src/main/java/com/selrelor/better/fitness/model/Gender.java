/*
 * The two genders, with male coded 1 and female coded 2, each with a one-character label.
 */
package com.selrelor.better.fitness.model;

public enum Gender {
    male(Short.valueOf("" + 1), "男"),
    female(Short.valueOf("" + 2), "女");

    private Short code;
    private String label;

    Gender(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Prints the code, e.g. "1" for male.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
