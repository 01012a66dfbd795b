/*
 * Holds a user-info reply as plain getter and setter fields: an error code, a message and a
 * UserInfo with an id, a domain id and a name. Nothing is validated, so each field keeps its
 * default of zero or null until a setter runs.
 */
package com.calrolin.advertsales.model.response;

public class UserInfoResponse {
    private int errorCode;
    private String msg;
    private UserInfo data;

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

    public UserInfo getData() {
        return data;
    }

    public void setData(UserInfo data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created on its own and attached through setData. All three
     * fields are Strings and default to null.
     */
    public static class UserInfo {
        private String id;
        private String domainId;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDomainId() {
            return domainId;
        }

        public void setDomainId(String domainId) {
            this.domainId = domainId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
