/*
 * Task totals per line: errorCode, msg, and a list of LineBean, each with an id, a name, a total
 * and an executed count. It is laid out exactly like InspectionTaskStatisticsForLineResponse but
 * is a separate type.
 */
package com.calrolin.advertsales.model.response;

import java.util.ArrayList;
import java.util.List;

/** Task counts per line. */
public class StatisticsForLineResponse {
    private int errorCode;
    private String msg;
    /**
     * The list is empty by default, but setLines can replace it with null.
     */
    private List<LineBean> lines = new ArrayList<>();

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

    public List<LineBean> getLines() {
        return lines;
    }

    public void setLines(List<LineBean> lines) {
        this.lines = lines;
    }

    public static class LineBean {
        private String id;
        private String name;
        private int total;
        /**
         * Both counts are ints that read 0 when not set; nothing here checks that executed stays
         * within total.
         */
        private int executed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getExecuted() {
            return executed;
        }

        public void setExecuted(int executed) {
            this.executed = executed;
        }
    }
}
