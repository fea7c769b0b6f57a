/*
 * Picks the binding class for an inflated single-root layout by its layout id. Four layouts get a
 * new binding that wraps the root view, and any other id gets null. The overload for several root
 * views, the tag lookup and the BR name lookup give null or 0 for every input, so only the
 * single-view path yields a binding.
 */
package android.databinding;

import android.view.View;

import com.bugua.fight.R;
import com.bugua.fight.databinding.FragmentOnlineEmotionFolderBinding;
import com.bugua.fight.databinding.ItemCommentAdBinding;
import com.bugua.fight.databinding.ItemDiscussCommentAdBinding;
import com.bugua.fight.databinding.ItemRagbagHeadBinding;

/**
 * What the data-binding compiler would write: maps each layout that has a binding class to it.
 */
class DataBinderMapper {

    static final int TARGET_MIN_SDK = 16;

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        switch (layoutId) {
            case R.layout.item_ragbag_head:
                return new ItemRagbagHeadBinding(component, view);
            case R.layout.fragment_online_emotion_folder:
                return new FragmentOnlineEmotionFolderBinding(component, view);
            case R.layout.item_comment_ad:
                return new ItemCommentAdBinding(component, view);
            case R.layout.item_discuss_comment_ad:
                return new ItemDiscussCommentAdBinding(component, view);
        }
        // Reached for any layout id other than the four cases above, including 0.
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
