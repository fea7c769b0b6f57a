/*
 * Defines the folder screen's view and presenter. The presenter loads the user, the folder details
 * and pages of emotions, and it changes the user's membership of the folder. The view shows each
 * result and the state of the load-more footer.
 */
package com.selvarix.qqemotion.emotionfolderdetail.online;

import android.app.Activity;

import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;
import com.selvarix.qqemotion.datamodel.Emotion;
import com.selvarix.qqemotion.datamodel.EmotionFolder;
import com.selvarix.qqemotion.datamodel.User;

import java.util.List;

public interface OnlineEmotionFolderContract {

    interface IOnlineEmotionFolderView extends IView<IOnlineEmotionFolderPresenter> {

        Activity getHostActivity();

        void setFolder(EmotionFolder folder);

        /**
         * Takes the count that comes with each page of emotions, not the one in the folder
         * details.
         */
        void setFolderCollectCount(int collectCount);

        void setUser(User user);

        void setInFolder(boolean inFolder);

        void setPrivate(boolean isPrivate);

        void setText(String text);

        void setCursor(long cursor);

        /**
         * Set from the folder details; showCollectCount below takes the count returned after
         * joining or leaving the folder.
         */
        void setCollectCount(int collectCount);

        void setLikeCount(int likeCount);

        void showCollectCount(int collectCount);

        void showCommentCount(int commentCount);

        /**
         * Replaces the shown emotions with a first page; appendEmotions adds a later page.
         */
        void setEmotions(List<Emotion> emotions);

        void addEmotions(List<Emotion> emotions);

        void appendEmotions(List<Emotion> emotions);

        void hideLoadMore();

        void showLoadMoreFailed();

        void showLoadMoreNoMore();

        void showError(Throwable e);
    }

    interface IOnlineEmotionFolderPresenter extends IPresenter {

        void start();

        void resume();

        void reload();

        void loadMore();

        void addToFolder();

        void removeFromFolder();

        long getFolderId();
    }
}
