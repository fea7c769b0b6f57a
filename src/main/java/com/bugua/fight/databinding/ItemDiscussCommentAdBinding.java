/*
 * Fills the discussion-ad row from TopicCommentAdViewModel: the title, the content text and its
 * visibility, the like count and the like icon on the start side. A tap on the like view goes to
 * onLikeClick, and every other tap on the row goes to onAdClick.
 */
package com.bugua.fight.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.ad.TopicCommentAdViewModel;

/**
 * Binding of item_discuss_comment_ad: title, content and its visibility, like count and like icon.
 */
public class ItemDiscussCommentAdBinding extends AdRowBinding<TopicCommentAdViewModel> {

    public final TextView adContent;

    public ItemDiscussCommentAdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adContent = (TextView) root.findViewById(R.id.ad_content);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Matched by type only, so the variable id is ignored; an object of another type gives
        // false.
        return variable instanceof TopicCommentAdViewModel && setVm((TopicCommentAdViewModel) variable);
    }

    @Override
    protected void executeBindings() {
        // The base runs first to clear the dirty flag. mVm must be set by then, or the getters
        // below fail.
        super.executeBindings();
        adTitle.setText(mVm.getTitle());
        adContent.setText(mVm.getContent());
        adContent.setVisibility(mVm.getContentVisibility());
        like.setText(mVm.getLikeCountText());
        like.setCompoundDrawablesWithIntrinsicBounds(mVm.getLikeIcon(), 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        if (v == like) {
            mVm.onLikeClick(v);
        } else {
            mVm.onAdClick(v);
        }
    }
}
