/*
 * Holds the reply to a token check: an error code, a message and a DataBean whose one field is the
 * new token string.
 */
package com.calrolin.advertsales.model.response;

public class VerifyTokenResponse {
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

    /**
     * Static nested holder; newToken stays null unless setNewToken is called.
     */
    public static class DataBean {
        private String newToken;

        public String getNewToken() {
            return newToken;
        }

        public void setNewToken(String newToken) {
            this.newToken = newToken;
        }
    }
}
