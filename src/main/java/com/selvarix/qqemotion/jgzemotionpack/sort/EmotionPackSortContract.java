package com.selvarix.qqemotion.jgzemotionpack.sort;

import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;
import com.selvarix.qqemotion.datamodel.EmotionFolder;

import java.util.List;

public interface EmotionPackSortContract {

    interface View extends IView<Presenter> {

        void showFolders(List<EmotionFolder> folders);

        void showError(Throwable throwable);
    }

    interface Presenter extends IPresenter {

        /**
         * Loads the folders the keyboard shows, in their order.
         */
        void start();

        /**
         * The folders shown, in the order the view moves them to.
         */
        List<EmotionFolder> getFolders();

        void setSortChanged(boolean sortChanged);
    }
}
