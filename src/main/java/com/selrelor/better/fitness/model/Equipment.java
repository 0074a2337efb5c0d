/*
 * Training equipment, each with a code from 1 to 13 and a display label; the codes match the
 * numbered list in the comment above the constants.
 */
package com.selrelor.better.fitness.model;

public enum Equipment {
    //1徒手、2哑铃、3杠铃、4弹力带、5瑜伽垫、6药球、7坐姿推胸机、8双臂交叉训练机（大飞鸟机/龙门架）、9肩部推举机、10坐姿划船机、11史密斯架、12腿举机、13高位下拉器
    tushou(Short.valueOf("" + 1), "徒手"),
    yaling(Short.valueOf("" + 2), "哑铃"),
    gangling(Short.valueOf("" + 3), "杠铃"),
    tanlidai(Short.valueOf("" + 4), "弹力带"),
    yujiadian(Short.valueOf("" + 5), "瑜伽垫"),
    yaoqiu(Short.valueOf("" + 6), "药球"),
    zuozituixiongji(Short.valueOf("" + 7), "坐姿推胸机"),
    shuangbijiaochaxunlianji(Short.valueOf("" + 8), "双臂交叉训练机（大飞鸟机/龙门架）"),
    jianbutuijuji(Short.valueOf("" + 9), "肩部推举机"),
    zuozihuachuanji(Short.valueOf("" + 10), "坐姿划船机"),
    shimisijia(Short.valueOf("" + 11), "史密斯架"),
    tuijuji(Short.valueOf("" + 12), "腿举机"),
    gaoweixialaqi(Short.valueOf("" + 13), "高位下拉器");

    private Short code;
    private String label;

    /**
     * Codes are passed explicitly, so reordering the constants leaves each code unchanged but
     * breaks the match between code and ordinal() plus one.
     */
    Equipment(Short code, String label){
        this.code = code;
        this.label = label;
    }

    public Short getCode(){
        return code;
    }

    public String toString(){
        return code.toString();
    }

    public String getLabel() {
        return label;
    }
}
