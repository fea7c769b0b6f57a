/*
 * Fills the comment-ad row from CommentAdVm: the icon, the title, the click count as the like
 * text, and the like icon at the start of that text. A tap on the like view goes to the model's
 * onLike, and any other tap on the row goes to onClick.
 */
package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.ad.CommentAdVm;

/**
 * Binding of item_comment_ad: icon, title, click count and like icon.
 */
public class ItemCommentAdBinding extends AdRowBinding<CommentAdVm> {

    public final SimpleDraweeView adIcon;

    public ItemCommentAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adIcon = (SimpleDraweeView) root.findViewById(R.id.ad_icon);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted if the object is a CommentAdVm; other objects return false
        // and leave the binding untouched.
        return variable instanceof CommentAdVm && setVm((CommentAdVm) variable);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        adIcon.setImageURI(mVm.getIconUri());
        adTitle.setText(mVm.getTitle());
        like.setText(mVm.getClickCountText());
        like.setCompoundDrawablesWithIntrinsicBounds(mVm.getLikeIcon(), 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == like) {
            mVm.onLike(v);
        } else {
            mVm.onClick(v);
        }
    }
}
