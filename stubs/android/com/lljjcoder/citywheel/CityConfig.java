// Stand-in for the CityPicker library's CityConfig: the picker's settings, made by CityConfig.Builder.
package com.lljjcoder.citywheel;

/**
 * The callers take the defaults; the one setting is the title shown above the wheels.
 */
public class CityConfig {

    private final String title;

    private CityConfig(Builder builder) {
        this.title = builder.title;
    }

    public String getTitle() {
        return title;
    }

    public static class Builder {

        private String title = "选择地区";

        public Builder() {
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
