// Stand-in for the CityPicker library's DistrictBean: one district (county) chosen in the city picker.
package com.lljjcoder.bean;

public class DistrictBean {

    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
