package com.selvarix.qqemotion.feature.chatlevelinfo.vm;

import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.jgzchat.model.ChatLevel;

/**
 * One chat level's row: its colour, title and description.
 */
public class ChatLevelVm implements IBuguaListItem {

    private final ChatLevel chatLevel;

    public ChatLevelVm(ChatLevel chatLevel) {
        this.chatLevel = chatLevel;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_chat_level;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        holder.itemView.findViewById(R.id.color).setBackgroundColor(chatLevel.getColor());
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(chatLevel.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.description)).setText(chatLevel.getDescription());
    }
}
