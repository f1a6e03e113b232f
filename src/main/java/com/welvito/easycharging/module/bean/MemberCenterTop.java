package com.welvito.easycharging.module.bean;

/**
 * One line of the membership summary: a plan name and its description.
 */
public class MemberCenterTop {
    private String name;
    private String desc;

    public MemberCenterTop(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
