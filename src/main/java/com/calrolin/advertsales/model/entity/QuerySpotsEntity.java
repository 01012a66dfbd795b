/*
 * Holds a list of spot entries wrapped twice. The outer object's data is a DataBeanX, whose own
 * data field is the list of DataBean, so one entry is read as getData().getData().get(i). Each
 * entry carries only an id, a spot type and a name, with no coordinates.
 */
package com.calrolin.advertsales.model.entity;

import java.util.ArrayList;
import java.util.List;

public class QuerySpotsEntity {
    private int errorCode;
    private String msg;
    /**
     * Null until setData is called; check it before calling the inner getData().
     */
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Starts empty, so an unset list reads as empty rather than null.
         */
        private List<DataBean> data = new ArrayList<>();

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String id;
            private String spotType;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSpotType() {
                return spotType;
            }

            public void setSpotType(String spotType) {
                this.spotType = spotType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
