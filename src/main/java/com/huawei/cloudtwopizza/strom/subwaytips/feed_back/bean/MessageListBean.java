package com.huawei.cloudtwopizza.strom.subwaytips.feed_back.bean;

import java.util.List;

/**
 * Response of the conversation query: the messages of one feedback, oldest first.
 */
public class MessageListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        /**
         * Time the message was written, as "yyyy-MM-dd HH:mm:ss".
         */
        private String gmtCreate;
        private int suggestionId;
        /**
         * 0 for a text message.
         */
        private int msgType;
        /**
         * 0 for the user's own message, 1 for the support side's.
         */
        private int role;
        private String content;

        public DataBean(int id, String gmtCreate, int suggestionId, int msgType, int role, String content) {
            this.id = id;
            this.gmtCreate = gmtCreate;
            this.suggestionId = suggestionId;
            this.msgType = msgType;
            this.role = role;
            this.content = content;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public int getRole() {
            return role;
        }

        public String getContent() {
            return content;
        }
    }
}
