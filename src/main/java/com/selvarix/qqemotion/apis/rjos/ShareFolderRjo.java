/*
 * The share link and cover image for a folder, as IEmotionFolderApi.getShareUrl answers. message
 * goes with success.
 */
package com.selvarix.qqemotion.apis.rjos;

public class ShareFolderRjo {

    private boolean success;
    private String message;
    private String url;
    private String cover;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }
}
