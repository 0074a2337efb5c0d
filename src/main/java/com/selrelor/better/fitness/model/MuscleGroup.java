package com.selrelor.better.fitness.model;

/**
 * Muscle groups for the "肌群" filter, codes 1 to 12.
 */
public enum MuscleGroup {
    xiongdaji(Short.valueOf("" + 1), "胸大肌"),
    sanjiaoji(Short.valueOf("" + 2), "三角肌"),
    gongertouji(Short.valueOf("" + 3), "肱二头肌"),
    gongsantouji(Short.valueOf("" + 4), "肱三头肌"),
    beikuoji(Short.valueOf("" + 5), "背阔肌"),
    xiefangji(Short.valueOf("" + 6), "斜方肌"),
    fuzhiji(Short.valueOf("" + 7), "腹直肌"),
    fuxieji(Short.valueOf("" + 8), "腹斜肌"),
    tundaji(Short.valueOf("" + 9), "臀大肌"),
    gusitouji(Short.valueOf("" + 10), "股四头肌"),
    guoshengji(Short.valueOf("" + 11), "腘绳肌"),
    xiaotuisantouji(Short.valueOf("" + 12), "小腿三头肌");

    private Short code;
    private String label;

    MuscleGroup(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    /**
     * Prints the code, so xiaotuisantouji becomes "12".
     */
    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
