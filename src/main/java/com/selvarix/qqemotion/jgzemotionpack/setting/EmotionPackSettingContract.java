/*
 * The link between the pack settings view and its presenter. The presenter loads the folders,
 * redraws the view and hides a folder, and the view shows the resulting list.
 */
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
         * Fetches the folders, then shows them.
         */
        void init();

        /**
         * Shows the folders already held, with no new request.
         */
        void start();

        // position: the folder's row in the view
        void hideFolder(int position, EmotionFolder folder);
    }
}
