package com.selvarix.qqemotion.jgzemotionpack.viewmodel;

import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * A header row of the pack lists.
 */
public class EmotionPackSettingHeaderVm implements IBuguaListItem {

    private final String title;

    public EmotionPackSettingHeaderVm(String title) {
        this.title = title;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_emotion_pack_setting_header;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        ((TextView) holder.itemView).setText(title);
    }
}
