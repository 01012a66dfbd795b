/*
 * Bean holding only the errorCode and msg of a reply, with no payload.
 */
package com.calrolin.advertsales.model.response;

public class SetRegistrationIdResponse {
    private int errorCode;
    private String msg;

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
}
