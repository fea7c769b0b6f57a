/*
 * Immutable, serializable record of a folder and its owner: the folder id and name plus the user
 * id and name. It is made through create, which stores each argument unchanged. No getters are
 * declared.
 */
package com.bugua.fight.model.outsend;

import java.io.Serializable;

public class FolderOutSendInfo implements Serializable {

    private final long folderId;
    private final String folderName;
    private final long userId;
    private final String userName;

    private FolderOutSendInfo(long folderId, String folderName, long userId, String userName) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.userId = userId;
        this.userName = userName;
    }

    public static FolderOutSendInfo create(long folderId, String folderName, long userId, String userName) {
        return new FolderOutSendInfo(folderId, folderName, userId, userName);
    }
}
