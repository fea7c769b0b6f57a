package com.selvarix.qqemotion.jgzmy.viewmodel;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.android.emotion.activities.SendToActivity;
import com.selvarix.qqemotion.apis.rjos.UserInfo;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.Emotion;

// A tap on the picture opens its send area, closing the one open before through the host.
public class EmotionListViewModel implements IBuguaListItem, IHideSendArea {

    public interface OnImgLongClickListener {
        void onImgLongClick(Emotion emotion);
    }

    private final Activity activity;
    private final Emotion emotion;
    private final UserInfo userInfo;
    private final IHideSendArea host;
    private OnImgLongClickListener onImgLongClickListener;
    private boolean sendAreaShown;
    private View row;

    public EmotionListViewModel(Activity activity, Emotion emotion, UserInfo userInfo, IHideSendArea host) {
        this.activity = activity;
        this.emotion = emotion;
        this.userInfo = userInfo;
        this.host = host;
    }

    public void setOnImgLongClickListener(OnImgLongClickListener onImgLongClickListener) {
        this.onImgLongClickListener = onImgLongClickListener;
    }

    @Override
    public void setSendArea(IHideSendArea sendArea) {
        sendAreaShown = sendArea == this;
        if (row != null && row.getTag() == this) {
            row.findViewById(R.id.send_area).setVisibility(sendAreaShown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_list;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        row = holder.itemView;
        row.setTag(this);
        ((SimpleDraweeView) row.findViewById(R.id.iv_avatar)).setImageURI(Uri.parse(userInfo.getAvatar()));
        ((TextView) row.findViewById(R.id.tv_user_name)).setText(Html.fromHtml(userInfo.getName()));
        SimpleDraweeView image = (SimpleDraweeView) row.findViewById(R.id.iv_emotion);
        image.setImageURI(emotion.getUrl());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.setSendArea(EmotionListViewModel.this);
                setSendArea(EmotionListViewModel.this);
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onImgLongClickListener.onImgLongClick(emotion);
                return true;
            }
        });
        View sendArea = row.findViewById(R.id.send_area);
        sendArea.setVisibility(sendAreaShown ? View.VISIBLE : View.GONE);
        sendArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = emotion.getUrl().toString();
                activity.startActivity(SendToActivity.buildIntent(activity, url, userInfo.getName(), "", url));
            }
        });
    }
}
