package com.welvito.easycharging.entity;

import java.util.List;

/**
 * Gson body of the home content: member agreement links, banner pictures and news.
 */
public class CurrentMessageResult {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> memberAgreement;
        private List<String> indexPictures;
        private List<News> news;

        public List<String> getMemberAgreement() {
            return memberAgreement;
        }

        public List<String> getIndexPictures() {
            return indexPictures;
        }

        public List<News> getNews() {
            return news;
        }

        public static class News {
            private String title;
            private String updateTime;
            /**
             * Starts as "", so a news item without a link reads as empty rather than null.
             */
            private String linkUrl = "";

            public String getTitle() {
                return title;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
