package com.welvito.easycharging.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson body of the user's charging (stored-value) card list.
 */
public class ElectricCardResult {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * One card. cardState 1 is the state in which the card can be refunded.
     */
    public static class Data {
        private int recordId;
        private String cardNo;
        private String cardName;
        private int cardState;
        private String cardStateDesc;
        private double cardBalance;
        /**
         * Starts as an empty list, so a card sent without stations can still be iterated.
         */
        private List<StationList> stationList = new ArrayList<>();

        public int getRecordId() {
            return recordId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCardName() {
            return cardName;
        }

        public int getCardState() {
            return cardState;
        }

        public String getCardStateDesc() {
            return cardStateDesc;
        }

        public double getCardBalance() {
            return cardBalance;
        }

        public List<StationList> getStationList() {
            return stationList;
        }

        public static class StationList {
            private String stationName;

            public String getStationName() {
                return stationName;
            }
        }
    }
}
