/*
 * Holds an error code, a message and a count in three mutable fields with plain getters and
 * setters; the two ints read as 0 and the message as null until set.
 */
package com.calrolin.advertsales.model.entity;

/** The number of approvals waiting for the user. */
public class ApprovalNumbers {
    private int errorCode;
    private String msg;
    private int count;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
