package com.selvarix.qqemotion.jgzchat.model;

/**
 * How active a conversation is, shown by the colour of its row in the chat list.
 */
public enum ChatLevel {

    ACTIVE(0xFFFF6A5C, "活跃", "24小时内有新消息"),
    NORMAL(0xFF5C9DFF, "一般", "120小时内有新消息"),
    INACTIVE(0xFFBBBBBB, "不活跃", "超过120小时没有新消息，显示为灰色");

    private final int    color;
    private final String title;
    private final String description;

    ChatLevel(int color, String title, String description) {
        this.color = color;
        this.title = title;
        this.description = description;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
