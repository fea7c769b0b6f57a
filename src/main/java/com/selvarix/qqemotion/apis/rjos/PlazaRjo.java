/*
 * Gson fills this from the home endpoints of IThemeApi. lastId is passed back as that API's lastId
 * to get the next page. Both lists are read through getters.
 */
package com.selvarix.qqemotion.apis.rjos;

import java.util.List;

/**
 * One page of home topics. lastId is the cursor of the next page, -1 when there is none.
 */
public class PlazaRjo {

    private boolean success;
    private String message;
    /**
     * Boxed, so it can be null when the server leaves it out. This is different from -1, which
     * marks the last page.
     */
    private Long lastId;
    private List<TopicListItem> topicListItems;
    private List<EliteTheme> eliteThemes;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Long getLastId() {
        return lastId;
    }

    public List<TopicListItem> getTopicListItems() {
        return topicListItems;
    }

    public List<EliteTheme> getEliteThemes() {
        return eliteThemes;
    }

    /**
     * One topic row; imgs holds its picture strings and may be null when the JSON has no such
     * field.
     */
    public static class TopicListItem {
        public long id;
        public String title;
        public int topicType;
        public List<String> imgs;
    }

    /**
     * A featured theme; newEmotionNum is 0 when the server leaves it out.
     */
    public static class EliteTheme {
        private Long id;
        private String title;
        private String cover;
        private int newEmotionNum;

        public Long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public int getNewEmotionNum() {
            return newEmotionNum;
        }
    }
}
