package com.selvarix.qqemotion.apis.rjos;

import com.selvarix.qqemotion.datamodel.EmotionFolder;

/**
 * A folder with what the viewer sees of it: membership in the user's folders, privacy and its
 * message, and the like, collect and comment counts. Membership changes answer with the
 * membership and the collect count.
 */
public class FolderRjo {

    public EmotionFolder folder;
    public boolean inFolder;
    public boolean isPrivate;
    public String message;
    public int likeCount;
    public int collectCount;
    public int commentCount;
}
