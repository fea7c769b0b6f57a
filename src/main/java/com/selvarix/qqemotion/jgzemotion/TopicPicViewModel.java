/*
 * A list item for one post of a topic, showing its user, text and picture. A long press on the
 * picture asks the popup presenter to open, passing this model. The presenter can then read the
 * picture URL, the starred state and the topic details from the provider. setStarred writes
 * straight into the wrapped post.
 */
package com.selvarix.qqemotion.jgzemotion;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.apis.ITopicDetailApi;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.kit.imagepopupwindow.ImagePopupWindowPresenter;

/**
 * One post of a topic; a long press on its picture opens the picture popup.
 */
public class TopicPicViewModel implements IBuguaListItem {

    /**
     * Supplies the topic context that goes with a post's picture. OutSendRequestFactory reads all
     * three values from it.
     */
    public interface ITopicInfoProvider {
        String getTopicTitle();

        Long getTopicId();

        Long getThemeId();
    }

    private final ITopicDetailApi.Post post;
    private final ITopicInfoProvider topicInfoProvider;
    private final ImagePopupWindowPresenter popupPresenter;

    public TopicPicViewModel(ITopicDetailApi.Post post, ITopicInfoProvider topicInfoProvider, ImagePopupWindowPresenter popupPresenter) {
        this.post = post;
        this.topicInfoProvider = topicInfoProvider;
        this.popupPresenter = popupPresenter;
    }

    public String getPicUrl() {
        return post.pic;
    }

    public boolean isStarred() {
        return post.starred;
    }

    public void setStarred(boolean starred) {
        // Changes the Post object itself, so every holder of that same Post sees the new value.
        post.starred = starred;
    }

    public ITopicInfoProvider getTopicInfoProvider() {
        return topicInfoProvider;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_topic_pic;
    }

    /**
     * holder is final so the long-press listener can reach its itemView.
     */
    @Override
    public void bindViewHolder(final BuguaViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.txt_user)).setText(post.user);
        ((TextView) holder.itemView.findViewById(R.id.txt_content)).setText(post.content);
        SimpleDraweeView pic = (SimpleDraweeView) holder.itemView.findViewById(R.id.img_pic);
        pic.setImageURI(Uri.parse(post.pic));
        // Set again on every bind, so a recycled view always calls back with its current model.
        pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popupPresenter.showPopup(TopicPicViewModel.this, v, holder.itemView);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }
}
