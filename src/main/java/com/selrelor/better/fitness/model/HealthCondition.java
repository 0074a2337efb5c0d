/*
 * Health conditions coded 1 to 6 in declaration order, each with a display label.
 */
package com.selrelor.better.fitness.model;

public enum HealthCondition {
    jingzhuibing(Short.valueOf("" + 1), "颈椎经"),
    jianjingjiangying(Short.valueOf("" + 2), "肩颈僵硬"),
    xiguanjieshousun(Short.valueOf("" + 3), "膝关节受损"),
    huaiguanjieshousun(Short.valueOf("" + 4), "踝关节受损"),
    yaojilaosun(Short.valueOf("" + 5), "腰肌劳损"),
    yaozhuijianpantuchu(Short.valueOf("" + 6), "腰椎间盘突出");

    private Short code;
    private String label;

    HealthCondition(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Returns the code, not the name: yaojilaosun prints as "5", while name() still returns the
     * constant name.
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
