/*
 * Holds an error code, a message and a DataBean whose only field is an int count. Reading the
 * count goes through getData(), which is null until setData is called, and an unset count reads as
 * 0.
 */
package com.calrolin.advertsales.model.entity;

/** The number of boards waiting for repair. */
public class BoardKeepsCountEntity {
    private int errorCode;
    private String msg;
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
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
