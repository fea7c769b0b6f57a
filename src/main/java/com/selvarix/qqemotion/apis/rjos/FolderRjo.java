package com.selvarix.qqemotion.apis.rjos;

import com.selvarix.qqemotion.datamodel.EmotionFolder;

// Membership changes answer with inFolder and collectCount only.
public class FolderRjo {

    public EmotionFolder folder;
    public boolean inFolder;
    public boolean isPrivate;
    public String message;
    public int likeCount;
    public int collectCount;
    public int commentCount;
}
