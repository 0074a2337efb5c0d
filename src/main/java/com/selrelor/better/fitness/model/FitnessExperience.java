/*
 * Experience levels coded 1 to 4 in declaration order, each label a first-person sentence.
 */
package com.selrelor.better.fitness.model;

public enum FitnessExperience {
    xiaobai(Short.valueOf("" + 1), "我是没有经验的健身小白"),
    henshao(Short.valueOf("" + 2), "我有很少的经验"),
    guilv(Short.valueOf("" + 3), "我在很规律做健身"),
    daren(Short.valueOf("" + 4), "我是教练级的健身达人");

    private Short code;
    private String label;

    FitnessExperience(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Gives the code, e.g. "3" for guilv, rather than the name.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
