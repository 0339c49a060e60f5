package com.huawei.cloudtwopizza.strom.subwaytips.my.entity;

import java.util.List;

/**
 * Response of the feedback history query: the user's feedback entries.
 */
public class FeedbackHistoryEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The feedback's id, also the conversation's suggestion id.
         */
        private int id;
        private String content;
        /**
         * The latest reply, or null while there is none.
         */
        private String reply;
        /**
         * Creation time as "date time", for example "2019-05-20 08:30:00".
         */
        private String gmtCreate;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getReply() {
            return reply;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }
    }
}
