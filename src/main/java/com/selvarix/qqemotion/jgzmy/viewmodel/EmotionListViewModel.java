/*
 * A list row for one emotion that shows its user's avatar and name above the emotion image. A long
 * press on the image reports the emotion to the listener set through setOnImgLongClickListener.
 */
package com.selvarix.qqemotion.jgzmy.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.apis.rjos.UserInfo;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.Emotion;

public class EmotionListViewModel implements IBuguaListItem {

    public interface OnImgLongClickListener {
        void onImgLongClick(Emotion emotion);
    }

    private final Emotion emotion;
    private final UserInfo userInfo;
    private OnImgLongClickListener onImgLongClickListener;

    public EmotionListViewModel(Activity activity, Emotion emotion, UserInfo userInfo, IHideSendArea host) {
        this.emotion = emotion;
        this.userInfo = userInfo;
    }

    public void setOnImgLongClickListener(OnImgLongClickListener onImgLongClickListener) {
        this.onImgLongClickListener = onImgLongClickListener;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_list;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        // The user's name is parsed as HTML, so tags and entities in it render as styled text
        // instead of as raw characters.
        View row = holder.itemView;
        ((SimpleDraweeView) row.findViewById(R.id.iv_avatar)).setImageURI(Uri.parse(userInfo.getAvatar()));
        ((TextView) row.findViewById(R.id.tv_user_name)).setText(Html.fromHtml(userInfo.getName()));
        SimpleDraweeView image = (SimpleDraweeView) row.findViewById(R.id.iv_emotion);
        image.setImageURI(emotion.getUrl());
        // A fresh listener on each bind keeps a recycled row tied to the emotion it shows now;
        // returning true consumes the press.
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onImgLongClickListener.onImgLongClick(emotion);
                return true;
            }
        });
    }
}
