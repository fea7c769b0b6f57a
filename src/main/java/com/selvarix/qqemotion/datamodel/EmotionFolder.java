/*
 * Holds a folder's id, name, count, cover and emotions; the count is the only field that can be
 * changed after creation.
 */
package com.selvarix.qqemotion.datamodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's folder of emotions, as the API server gives it.
 */
public class EmotionFolder {

    private long id;
    private String name;
    private int count;
    private String cover;
    /**
     * Starts as an empty list, so a new EmotionFolder returns an empty list rather than null.
     */
    private List<Emotion> emotions = new ArrayList<>();

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCover() {
        return cover;
    }

    public List<Emotion> getEmotions() {
        return emotions;
    }
}
