/*
 * Holds the reply to an image upload as plain fields with getters and setters: a numeric error
 * code, a message and a nested ResBean. Nothing is checked, so any field stays zero or null until
 * set.
 */
package com.calrolin.advertsales.model.response;

public class UploadImageResponse {
    private int errorCode;
    private String msg;
    private ResBean res;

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

    public ResBean getRes() {
        return res;
    }

    public void setRes(ResBean res) {
        this.res = res;
    }

    /**
     * Static, so it can be built without an outer UploadImageResponse. It carries the id and
     * realPath strings, both null until their setters run.
     */
    public static class ResBean {
        private String id;
        private String realPath;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRealPath() {
            return realPath;
        }

        public void setRealPath(String realPath) {
            this.realPath = realPath;
        }
    }
}
