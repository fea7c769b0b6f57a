package com.selvarix.qqemotion.statistics;

/**
 * The chat's analytics events.
 */
public class ChatStatistics {

    public static final String ROBOT_ENTRANCE_CLICK = "chat_robot_entrance_click";
    public static final String MUTUAL_FOLLOW_COUNT  = "chat_mutual_follow_count";
}
