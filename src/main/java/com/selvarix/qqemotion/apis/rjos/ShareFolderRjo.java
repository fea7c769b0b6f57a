package com.selvarix.qqemotion.apis.rjos;

/**
 * The answer to a folder's share link request.
 */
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
