/*
 * Training goals coded 1 to 5 in declaration order, each with a short display label.
 */
package com.selrelor.better.fitness.model;

public enum FitnessGoal {
    jianzhi(Short.valueOf("" + 1), "减脂"),
    suxing(Short.valueOf("" + 2), "塑型"),
    zengji(Short.valueOf("" + 3), "增肌"),
    kangfu(Short.valueOf("" + 4), "康复"),
    gaishantizhi(Short.valueOf("" + 5), "改善体质");

    private Short code;
    private String label;

    FitnessGoal(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code as text, so zengji prints as "3"; getLabel gives the label.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
