/*
 * One square emotion cell in a grid. Binding sizes the image to width by width pixels and loads
 * the emotion's URL. A tap goes to the preview listener and a long press to the long-press
 * listener.
 */
package com.selvarix.qqemotion.jgzmy.viewmodel;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.datamodel.Emotion;

public class EmotionGridViewModel implements IBuguaListItem {

    public interface OnImgClickListener {
        void showPreview(Emotion emotion);
    }

    public interface OnImgLongClickListener {
        void onImgLongClick(Emotion emotion);
    }

    private final Emotion emotion;
    private final int width;
    /**
     * Both listeners are set after construction and must be in place before the user taps or
     * presses the image.
     */
    private OnImgClickListener onImgClickListener;
    private OnImgLongClickListener onImgLongClickListener;

    public EmotionGridViewModel(Activity activity, Emotion emotion, int width, int space) {
        this.emotion = emotion;
        this.width = width;
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    public void setOnImgLongClickListener(OnImgLongClickListener onImgLongClickListener) {
        this.onImgLongClickListener = onImgLongClickListener;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_grid;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        SimpleDraweeView image = (SimpleDraweeView) holder.itemView.findViewById(R.id.iv_emotion);
        // Reuses the view's existing layout params and changes only the size, so the cell's other
        // layout settings stay as they are.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = width;
        image.setLayoutParams(params);
        image.setImageURI(emotion.getUrl());
        // Listeners are created on every bind and capture this item's emotion, so a recycled view
        // acts on the emotion it now shows.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImgClickListener.showPreview(emotion);
            }
        });
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onImgLongClickListener.onImgLongClick(emotion);
                // Returning true consumes the long press, so no tap follows it.
                return true;
            }
        });
    }
}
