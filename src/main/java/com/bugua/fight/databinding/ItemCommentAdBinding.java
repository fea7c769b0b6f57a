package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.ad.CommentAdVm;

/**
 * Binding of item_comment_ad: icon, title and click count with the like icon from the view model,
 * a row click to its onClick and a like click to its onLike; refreshes on properties 96 and 97.
 */
public class ItemCommentAdBinding extends ViewDataBinding implements View.OnClickListener {

    public final SimpleDraweeView adIcon;
    public final TextView adTitle;
    public final SimpleDraweeView adImage;
    public final TextView like;
    private CommentAdVm mVm;
    private boolean dirty = true;

    public ItemCommentAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        adIcon = (SimpleDraweeView) root.findViewById(R.id.ad_icon);
        adTitle = (TextView) root.findViewById(R.id.ad_title);
        adImage = (SimpleDraweeView) root.findViewById(R.id.ad_image);
        like = (TextView) root.findViewById(R.id.ad_like);
        root.setOnClickListener(this);
        like.setOnClickListener(this);
        setRootTag(root);
    }

    public void setVm(CommentAdVm vm) {
        updateRegistration(0, vm);
        mVm = vm;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variable instanceof CommentAdVm) {
            setVm((CommentAdVm) variable);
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
            adIcon.setImageURI(mVm.getIconUri());
            adTitle.setText(mVm.getTitle());
            like.setText(mVm.getClickCountText());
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
            mVm.onLike(v);
        } else {
            mVm.onClick(v);
        }
    }
}
