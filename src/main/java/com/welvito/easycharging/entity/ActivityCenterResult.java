package com.welvito.easycharging.entity;

import java.util.List;

/**
 * Gson body of the promotion list: one page of activities in aaData.
 */
public class ActivityCenterResult {

    private List<AaData> aaData;

    public List<AaData> getAaData() {
        return aaData;
    }

    public static class AaData {
        private String promotionName;
        private String startTime;
        /**
         * Starts as "", so a row without a picture reads as empty rather than null.
         */
        private String titleImage = "";
        private String promotionUrl;

        public String getPromotionName() {
            return promotionName;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitleImage() {
            return titleImage;
        }

        public String getPromotionUrl() {
            return promotionUrl;
        }
    }
}
