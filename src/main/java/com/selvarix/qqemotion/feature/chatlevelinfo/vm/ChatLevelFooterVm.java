package com.selvarix.qqemotion.feature.chatlevelinfo.vm;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * The note under the chat levels; its text is in the layout.
 */
public class ChatLevelFooterVm implements IBuguaListItem {

    @Override
    public int getViewTypeId() {
        return R.layout.item_chat_level_footer;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
    }
}
