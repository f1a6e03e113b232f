// Stand-in for the CityPicker library's ProvinceBean: one province chosen in the city picker.
package com.lljjcoder.bean;

public class ProvinceBean {

    private String name;

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
