// Stand-in for the CityPicker library's CityBean: one city chosen in the city picker.
package com.lljjcoder.bean;

public class CityBean {

    private String name;

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
