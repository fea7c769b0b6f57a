package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.ad.TopicCommentAdViewModel;

/**
 * Binding of item_discuss_comment_ad: title, content (with its visibility) and like count with
 * the like icon from the view model, a row click to its onAdClick and a like click to its
 * onLikeClick; refreshes on properties 96 and 97.
 */
public class ItemDiscussCommentAdBinding extends ViewDataBinding implements View.OnClickListener {

    public final TextView adTitle;
    public final TextView adContent;
    public final SimpleDraweeView adImage;
    public final TextView like;
    private TopicCommentAdViewModel mVm;
    private boolean dirty = true;

    public ItemDiscussCommentAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        adTitle = (TextView) root.findViewById(R.id.ad_title);
        adContent = (TextView) root.findViewById(R.id.ad_content);
        adImage = (SimpleDraweeView) root.findViewById(R.id.ad_image);
        like = (TextView) root.findViewById(R.id.ad_like);
        root.setOnClickListener(this);
        like.setOnClickListener(this);
        setRootTag(root);
    }

    public void setVm(TopicCommentAdViewModel vm) {
        updateRegistration(0, vm);
        mVm = vm;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof TopicCommentAdViewModel) {
            setVm((TopicCommentAdViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == 0 || fieldId == 96 || fieldId == 97) {
            dirty = true;
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        dirty = false;
        if (mVm != null) {
            adTitle.setText(mVm.getTitle());
            adContent.setText(mVm.getContent());
            adContent.setVisibility(mVm.getContentVisibility());
            like.setText(mVm.getLikeCountText());
            like.setCompoundDrawablesWithIntrinsicBounds(mVm.getLikeIcon(), 0, 0, 0);
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void onClick(View v) {
        if (mVm == null) {
            return;
        }
        if (v == like) {
            mVm.onLikeClick(v);
        } else {
            mVm.onAdClick(v);
        }
    }
}
