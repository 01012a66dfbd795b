/*
 * Nests its data three levels deep. The outer object carries an error code, a message and a
 * DataBean. DataBean holds two lists, one of id and content pairs and one of field descriptions,
 * and each field description holds its own list of named items. Every class here is a mutable
 * holder with unchecked getters and setters and no logic of its own.
 */
package com.calrolin.advertsales.model.entity;

import java.util.ArrayList;
import java.util.List;

/** Board levels and the filter fields of the boards tab. */
public class BaseInfo {
    private int errorCode;
    private String msg;
    /**
     * Null until setData is called, so callers must check it before reaching either list.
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
         * Both lists start empty, so a reader sees an empty list rather than null unless a setter
         * is handed null. The setters store the given list reference itself, so later changes to
         * that list show through the getter.
         */
        private List<BoardLv1sBean> boardLv1s = new ArrayList<>();
        private List<CommunityExtendFieldsBean> communityExtendFields = new ArrayList<>();

        public List<BoardLv1sBean> getBoardLv1s() {
            return boardLv1s;
        }

        public void setBoardLv1s(List<BoardLv1sBean> boardLv1s) {
            this.boardLv1s = boardLv1s;
        }

        public List<CommunityExtendFieldsBean> getCommunityExtendFields() {
            return communityExtendFields;
        }

        public void setCommunityExtendFields(List<CommunityExtendFieldsBean> communityExtendFields) {
            this.communityExtendFields = communityExtendFields;
        }

        /**
         * One first-level board entry: a string id and its content text, both null until set.
         */
        public static class BoardLv1sBean {
            private String id;
            private String content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /** A filter field: type "input" or "select" (with items). */
        public static class CommunityExtendFieldsBean {
            /**
             * A free string: nothing here checks it against the two kinds named in the class
             * comment, or ties it to whether items is filled.
             */
            private String type;
            private String title;
            private String placeholder;
            private String name;
            /**
             * Starts empty, so a field with no choices reads as an empty list, not null.
             */
            private List<ItemsBean> items = new ArrayList<>();

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPlaceholder() {
                return placeholder;
            }

            public void setPlaceholder(String placeholder) {
                this.placeholder = placeholder;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            /**
             * One choice of a select field, holding only a name string.
             */
            public static class ItemsBean {
                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
