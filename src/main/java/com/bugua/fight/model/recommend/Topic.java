/*
 * Immutable view of a topic with an id, a title, a numeric type and a list of picture strings. The
 * list is stored and returned as given, so a caller that changes it changes the topic.
 */
package com.bugua.fight.model.recommend;

import java.util.List;

/**
 * A topic as the home lists show it.
 */
public class Topic {

    private final long id;
    private final String title;
    private final int type;
    private final List<String> pics;

    public Topic(long id, String title, int type, List<String> pics) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.pics = pics;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public List<String> getPics() {
        return pics;
    }
}
