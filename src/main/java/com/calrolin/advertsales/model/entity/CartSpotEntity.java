/*
 * Holds a result of spots with coordinates. The outer object has an error code, a message and a
 * DataBean. DataBean has a list of SpotsBean and two totals, and each SpotsBean carries an id, a
 * type string, a title, latitude and longitude doubles and its own board count. All the classes
 * are mutable holders with plain getters and setters.
 */
package com.calrolin.advertsales.model.entity;

import java.util.ArrayList;
import java.util.List;

public class CartSpotEntity {
    private int errorCode;
    private String msg;
    /**
     * Null until setData is called; check it before reading the spots or the totals.
     */
    private DataBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Starts empty, so an unset list reads as empty, not null, until setSpots is handed
         * another list.
         */
        private List<SpotsBean> spots = new ArrayList<>();
        /**
         * Kept apart from the list: nothing here derives it, so spotsCount need not equal
         * spots.size(), and boardsCount need not equal the sum of the spots' own boardsCount
         * values.
         */
        private int spotsCount;
        private int boardsCount;

        public List<SpotsBean> getSpots() {
            return spots;
        }

        public void setSpots(List<SpotsBean> spots) {
            this.spots = spots;
        }

        public int getSpotsCount() {
            return spotsCount;
        }

        public void setSpotsCount(int spotsCount) {
            this.spotsCount = spotsCount;
        }

        public int getBoardsCount() {
            return boardsCount;
        }

        public void setBoardsCount(int boardsCount) {
            this.boardsCount = boardsCount;
        }

        public static class SpotsBean {
            private String spotId;
            private String spotType;
            private String title;
            /**
             * Unset coordinates default to 0.0, which cannot be told apart from a real 0.0
             * reading.
             */
            private double latitude;
            private double longitude;
            private int boardsCount;

            public String getSpotId() {
                return spotId;
            }

            public void setSpotId(String spotId) {
                this.spotId = spotId;
            }

            public String getSpotType() {
                return spotType;
            }

            public void setSpotType(String spotType) {
                this.spotType = spotType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public int getBoardsCount() {
                return boardsCount;
            }

            public void setBoardsCount(int boardsCount) {
                this.boardsCount = boardsCount;
            }
        }
    }
}
