package com.selvarix.qqemotion.datamodel;

import android.net.Uri;

/**
 * One picture of an emotion folder.
 */
public class Emotion {

    private long id;
    private String url;

    public long getId() {
        return id;
    }

    public Uri getUrl() {
        return Uri.parse(url);
    }
}
