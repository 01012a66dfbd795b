/*
 * Bean for per-pole statistics; StatisticsForUniformPoleEntity.getJsonFromResponse writes its
 * spots list to the local table with fastjson. That write goes through the getters, so renaming a
 * getter in TaskSpot or its nested beans changes the stored JSON, while rows already saved keep
 * the old names.
 */
package com.calrolin.advertsales.model.response;

import java.util.ArrayList;
import java.util.List;

public class StatisticsForUniformPoleResponse {
    private int errorCode;
    private String msg;
    /**
     * The list starts empty; if setSpots puts null here, getJsonFromResponse stores an empty array
     * instead.
     */
    private List<TaskSpot> spots = new ArrayList<>();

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

    public List<TaskSpot> getSpots() {
        return spots;
    }

    public void setSpots(List<TaskSpot> spots) {
        this.spots = spots;
    }

    public static class TaskSpot {
        private String id;
        /**
         * The pole type and name are stored exactly as received.
         */
        private String uniformPoleType;
        private String uniformPoleName;
        private LocationBean location;
        /**
         * location and count stay null when not set, and fastjson by default leaves null fields
         * out of the stored JSON.
         */
        private CountBean count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUniformPoleType() {
            return uniformPoleType;
        }

        public void setUniformPoleType(String uniformPoleType) {
            this.uniformPoleType = uniformPoleType;
        }

        public String getUniformPoleName() {
            return uniformPoleName;
        }

        public void setUniformPoleName(String uniformPoleName) {
            this.uniformPoleName = uniformPoleName;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public CountBean getCount() {
            return count;
        }

        public void setCount(CountBean count) {
            this.count = count;
        }

        public static class LocationBean {
            /**
             * Coordinates are doubles that read 0.0 when not set, unlike the String coordinates on
             * photos in the task pole responses.
             */
            private double latitude;
            private double longitude;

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
        }

        public static class CountBean {
            private int total;
            /**
             * Both counts are ints that read 0 when not set.
             */
            private int unExecuted;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public int getUnExecuted() {
                return unExecuted;
            }

            public void setUnExecuted(int unExecuted) {
                this.unExecuted = unExecuted;
            }
        }
    }
}
