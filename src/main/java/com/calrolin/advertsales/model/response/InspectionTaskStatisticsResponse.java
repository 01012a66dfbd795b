/*
 * Bean for overall inspection task counts: errorCode, msg, and a data object that holds a list of
 * name/value pairs.
 */
package com.calrolin.advertsales.model.response;

import java.util.ArrayList;
import java.util.List;

/** Task counts: total, done, to do, invalid, ..., uploaded (last). */
public class InspectionTaskStatisticsResponse {
    private int errorCode;
    private String msg;
    /**
     * data is null until set, while its inner count list starts empty, so a reader has to check
     * data before calling getCount.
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
        private List<CountBean> count = new ArrayList<>();

        public List<CountBean> getCount() {
            return count;
        }

        public void setCount(List<CountBean> count) {
            this.count = count;
        }

        public static class CountBean {
            private String name;
            /**
             * value is a String here, unlike the int value in the spot CountBean classes, so
             * numeric use needs parsing.
             */
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
