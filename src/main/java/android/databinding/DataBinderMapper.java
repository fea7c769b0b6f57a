package android.databinding;

import android.view.View;

/**
 * What the data-binding compiler would write: maps each layout that has a binding class to it.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case com.bugua.fight.R.layout.fragment_online_emotion_folder:
                return new com.bugua.fight.databinding.FragmentOnlineEmotionFolderBinding(component, view);
            case com.bugua.fight.R.layout.item_comment_ad:
                return new com.bugua.fight.databinding.ItemCommentAdBinding(component, view);
            case com.bugua.fight.R.layout.item_discuss_comment_ad:
                return new com.bugua.fight.databinding.ItemDiscussCommentAdBinding(component, view);
        }
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    int getLayoutId(String tag) {
        return 0;
    }

    String convertBrIdToString(int id) {
        return null;
    }
}
