/*
 * Binds the online emotion folder screen to its fragment, which is both the data source and the
 * click handler. The fragment is registered as the one observable. Each property change sets that
 * id's bit, and executeBindings copies and clears the bits. It then rewrites only the views whose
 * getter id is set, or every view when bit 0 is set. Six buttons share one listener that
 * dispatches by view id to the fragment, so setFragment must run before any click or rebind.
 */
package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.emotionfolderdetail.online.OnlineEmotionFolderFragment;

import java.util.BitSet;

// Each view shows a bindable getter of the fragment, refreshed when the fragment notifies that
// getter's property id (0: all).
public class FragmentOnlineEmotionFolderBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView tvCollectCount;
    public final TextView tvCommentCount;
    /**
     * Pending property ids, where bit 0 means everything; when empty, no rebind is pending.
     */
    private final BitSet dirty = new BitSet();
    private OnlineEmotionFolderFragment fragment;

    private final View.OnClickListener clicks = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.owner) {
                fragment.onHomePageClick(v);
            } else if (id == R.id.btn_add_folder) {
                fragment.onAddFolderClick(v);
            } else if (id == R.id.btn_view_mode) {
                fragment.onViewModeClick(v);
            } else if (id == R.id.btn_comment) {
                fragment.onCommentClick(v);
            } else if (id == R.id.btn_share) {
                fragment.onShareClick(v);
            } else if (id == R.id.btn_back_to_top) {
                fragment.onBackToTopClick(v);
            }
        }
    };

    public FragmentOnlineEmotionFolderBinding(DataBindingComponent component, View root) {
        super(component, root, 1);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        tvCollectCount = (TextView) root.findViewById(R.id.tv_collect_count);
        tvCommentCount = (TextView) root.findViewById(R.id.tv_comment_count);
        for (int id : new int[]{R.id.owner, R.id.btn_add_folder, R.id.btn_view_mode, R.id.btn_comment, R.id.btn_share, R.id.btn_back_to_top}) {
            root.findViewById(id).setOnClickListener(clicks);
        }
        setRootTag(root);
    }

    public void setFragment(OnlineEmotionFolderFragment fragment) {
        updateRegistration(0, fragment);
        this.fragment = fragment;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The fragment is accepted under any variable id; any other object is refused with false.
        if (variable instanceof OnlineEmotionFolderFragment) {
            setFragment((OnlineEmotionFolderFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every notified id is recorded, including ids that no view reads; those bits are simply
        // dropped at the next rebind.
        dirty.set(fieldId);
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty.set(0);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return !dirty.isEmpty();
    }

    @Override
    protected void executeBindings() {
        // Copied and cleared before any getter runs, so a change notified during this pass sets a
        // fresh bit that waits for the next rebind instead of being lost.
        BitSet d = (BitSet) dirty.clone();
        dirty.clear();
        OnlineEmotionFolderFragment f = fragment;
        View root = getRoot();
        TextView addFolder = (TextView) root.findViewById(R.id.btn_add_folder);
        // Example: after the fragment notifies ids 53 and 170, only the folder name and the
        // collect count are rewritten. After invalidateAll, every line below runs.
        boolean all = d.get(0);
        if (all || d.get(53)) setText(R.id.tv_folder_name, f.getFolderName());
        if (all || d.get(161)) setText(R.id.tv_pic_number, f.getPicNumberText());
        if (all || d.get(117)) root.findViewById(R.id.footer).setVisibility(f.getFooterVisibility());
        if (all || d.get(165)) setText(R.id.tv_user_name, f.getUserName());
        if (all || d.get(9)) ((SimpleDraweeView) root.findViewById(R.id.iv_avatar)).setImageURI(f.getUserAvatar());
        if (all || d.get(162)) root.findViewById(R.id.owner).setVisibility(f.getNormalUserVisibility());
        if (all || d.get(59)) root.findViewById(R.id.owner_actions).setVisibility(f.getOwnerActionVisibility());
        if (all || d.get(44)) root.findViewById(R.id.tv_private_hint).setVisibility(f.getPrivateHintVisibility());
        if (all || d.get(116)) setText(R.id.tv_private_hint, f.getText());
        if (all || d.get(57)) addFolder.setText(f.getAddFolderText());
        if (all || d.get(56)) addFolder.setBackground(f.getAddFolderBackground());
        if (all || d.get(58)) addFolder.setTextColor(f.getAddFolderTextColor());
        if (all || d.get(170)) tvCollectCount.setText(f.getCollectCountText());
        if (all || d.get(136)) setText(R.id.tv_like_count, f.getLikeCountText());
        if (all || d.get(155)) root.findViewById(R.id.btn_back_to_top).setVisibility(f.getBackToTopVisibility());
        if (all || d.get(120)) root.findViewById(R.id.preview_container).setVisibility(f.getPreviewVisibility());
        // Only the start drawable is set; passing 0 for the other three removes any top, end and
        // bottom drawables.
        if (all || d.get(101)) ((TextView) root.findViewById(R.id.btn_view_mode)).setCompoundDrawablesWithIntrinsicBounds(f.getViewModeIcon(), 0, 0, 0);
    }

    /**
     * Finds the TextView by id under the root on each call, for views that have no field of their
     * own.
     */
    private void setText(int id, CharSequence text) {
        ((TextView) getRoot().findViewById(id)).setText(text);
    }
}
