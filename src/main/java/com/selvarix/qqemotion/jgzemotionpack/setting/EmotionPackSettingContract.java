package com.selvarix.qqemotion.jgzemotionpack.setting;

import com.selvarix.qqemotion.base.IPresenter;
import com.selvarix.qqemotion.base.IView;
import com.selvarix.qqemotion.datamodel.EmotionFolder;

import java.util.List;

public interface EmotionPackSettingContract {

    interface View extends IView<Presenter> {

        void showFolders(List<EmotionFolder> folders);
    }

    interface Presenter extends IPresenter {

        /**
         * Loads the user's folders.
         */
        void init();

        /**
         * Shows the folders the keyboard shows, as the device's settings now say.
         */
        void start();

        /**
         * Hides the folder in the keyboard; position is its row in the view.
         */
        void hideFolder(int position, EmotionFolder folder);
    }
}
