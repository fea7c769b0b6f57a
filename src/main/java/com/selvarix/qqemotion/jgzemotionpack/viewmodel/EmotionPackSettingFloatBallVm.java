package com.selvarix.qqemotion.jgzemotionpack.viewmodel;

import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * The settings' row: the guide row that leads to the float window's screen; its text is in the layout.
 */
public class EmotionPackSettingFloatBallVm implements IBuguaListItem {

    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener listener;

    public EmotionPackSettingFloatBallVm(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_pack_setting_float_ball;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }
}
