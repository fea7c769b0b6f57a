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

// Each view shows a bindable getter of the fragment, refreshed when the fragment notifies its id.
public class FragmentOnlineEmotionFolderBinding extends ViewDataBinding {

    private static final int ALL = 0, USER_AVATAR = 9, PRIVATE_HINT_VISIBILITY = 44, FOLDER_NAME = 53,
            ADD_FOLDER_BACKGROUND = 56, ADD_FOLDER_TEXT = 57, ADD_FOLDER_TEXT_COLOR = 58,
            OWNER_ACTION_VISIBILITY = 59, VIEW_MODE_ICON = 101, TEXT = 116, FOOTER_VISIBILITY = 117,
            PREVIEW_VISIBILITY = 120, LIKE_COUNT_TEXT = 136, BACK_TO_TOP_VISIBILITY = 155,
            PIC_NUMBER_TEXT = 161, NORMAL_USER_VISIBILITY = 162, USER_NAME = 165, COLLECT_COUNT_TEXT = 170;

    public final RecyclerView recyclerView;
    public final TextView tvCollectCount;
    public final TextView tvCommentCount;
    private final TextView tvFolderName, tvPicNumber, tvUserName, btnAddFolder, tvPrivateHint, tvLikeCount, btnViewMode;
    private final SimpleDraweeView ivAvatar;
    private final View owner, ownerActions, footer, btnBackToTop, previewContainer;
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
        tvFolderName = (TextView) root.findViewById(R.id.tv_folder_name);
        tvPicNumber = (TextView) root.findViewById(R.id.tv_pic_number);
        tvUserName = (TextView) root.findViewById(R.id.tv_user_name);
        btnAddFolder = (TextView) root.findViewById(R.id.btn_add_folder);
        tvPrivateHint = (TextView) root.findViewById(R.id.tv_private_hint);
        tvLikeCount = (TextView) root.findViewById(R.id.tv_like_count);
        btnViewMode = (TextView) root.findViewById(R.id.btn_view_mode);
        ivAvatar = (SimpleDraweeView) root.findViewById(R.id.iv_avatar);
        owner = root.findViewById(R.id.owner);
        ownerActions = root.findViewById(R.id.owner_actions);
        footer = root.findViewById(R.id.footer);
        btnBackToTop = root.findViewById(R.id.btn_back_to_top);
        previewContainer = root.findViewById(R.id.preview_container);
        for (View view : new View[]{owner, btnAddFolder, btnViewMode, root.findViewById(R.id.btn_comment), root.findViewById(R.id.btn_share), btnBackToTop}) {
            view.setOnClickListener(clicks);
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
        if (variable instanceof OnlineEmotionFolderFragment) {
            setFragment((OnlineEmotionFolderFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty.set(fieldId);
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty.set(ALL);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return !dirty.isEmpty();
    }

    @Override
    protected void executeBindings() {
        BitSet d = (BitSet) dirty.clone();
        dirty.clear();
        OnlineEmotionFolderFragment f = fragment;
        boolean all = d.get(ALL);
        if (all || d.get(FOLDER_NAME)) tvFolderName.setText(f.getFolderName());
        if (all || d.get(PIC_NUMBER_TEXT)) tvPicNumber.setText(f.getPicNumberText());
        if (all || d.get(FOOTER_VISIBILITY)) footer.setVisibility(f.getFooterVisibility());
        if (all || d.get(USER_NAME)) tvUserName.setText(f.getUserName());
        if (all || d.get(USER_AVATAR)) ivAvatar.setImageURI(f.getUserAvatar());
        if (all || d.get(NORMAL_USER_VISIBILITY)) owner.setVisibility(f.getNormalUserVisibility());
        if (all || d.get(OWNER_ACTION_VISIBILITY)) ownerActions.setVisibility(f.getOwnerActionVisibility());
        if (all || d.get(PRIVATE_HINT_VISIBILITY)) tvPrivateHint.setVisibility(f.getPrivateHintVisibility());
        if (all || d.get(TEXT)) tvPrivateHint.setText(f.getText());
        if (all || d.get(ADD_FOLDER_TEXT)) btnAddFolder.setText(f.getAddFolderText());
        if (all || d.get(ADD_FOLDER_BACKGROUND)) btnAddFolder.setBackground(f.getAddFolderBackground());
        if (all || d.get(ADD_FOLDER_TEXT_COLOR)) btnAddFolder.setTextColor(f.getAddFolderTextColor());
        if (all || d.get(COLLECT_COUNT_TEXT)) tvCollectCount.setText(f.getCollectCountText());
        if (all || d.get(LIKE_COUNT_TEXT)) tvLikeCount.setText(f.getLikeCountText());
        if (all || d.get(BACK_TO_TOP_VISIBILITY)) btnBackToTop.setVisibility(f.getBackToTopVisibility());
        if (all || d.get(PREVIEW_VISIBILITY)) previewContainer.setVisibility(f.getPreviewVisibility());
        if (all || d.get(VIEW_MODE_ICON)) btnViewMode.setCompoundDrawablesWithIntrinsicBounds(f.getViewModeIcon(), 0, 0, 0);
    }
}
