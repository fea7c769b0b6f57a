package com.selvarix.qqemotion.utils;

public class Globals {

    public enum FixNotificationId {
        TOPIC_RECOMMEND_NOTIFICATION_ENUM(1001),
        FOLDER_RECOMMEND_NOTIFICATION_ENUM(1002);

        private final int id;

        FixNotificationId(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
