/*
 * Immutable, serializable record of one image: its user, its URL, its source and its folder send
 * info. All four fields are final and set once through create, which passes them on unchanged,
 * nulls included. Each field type is a String or a Serializable class.
 */
package com.bugua.fight.model;

import com.bugua.fight.model.outsend.FolderOutSendInfo;

import java.io.Serializable;

public class ImageDetail implements Serializable {

    private final User user;
    private final String url;
    private final Source source;
    private final FolderOutSendInfo folderOutSendInfo;

    private ImageDetail(User user, String url, Source source, FolderOutSendInfo folderOutSendInfo) {
        this.user = user;
        this.url = url;
        this.source = source;
        this.folderOutSendInfo = folderOutSendInfo;
    }

    public static ImageDetail create(User user, String url, Source source, FolderOutSendInfo folderOutSendInfo) {
        return new ImageDetail(user, url, source, folderOutSendInfo);
    }
}
