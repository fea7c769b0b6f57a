package com.selvarix.qqemotion.feature.chat.contact.vm;

import android.content.Context;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.ContactUser;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * A mutual follow's row.
 */
public class ContactUserVm implements IBuguaListItem {

    private final ContactUser user;

    public ContactUserVm(Context context, ContactUser user) {
        this.user = user;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_contact;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(user.getName());
    }
}
