package com.selvarix.qqemotion.jgzemotionpack.viewmodel;

import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * The settings' row: the entry to the packs hidden from the keyboard; its text is in the layout.
 */
public class EmotionPackSettingHideVm implements IBuguaListItem {

    public interface OnClickListener {
        void onClick();
    }

    private final OnClickListener listener;

    public EmotionPackSettingHideVm(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_pack_setting_hide;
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
