/*
 * A blank spacer row whose height, in pixels, is applied when it is bound.
 */
package com.selvarix.qqemotion.jgzsearch.viewmodel;

import android.view.ViewGroup;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * An empty row of the given height in pixels.
 */
public class ItemSpaceViewModel implements IBuguaListItem {

    private final int height;

    public ItemSpaceViewModel(int height) {
        this.height = height;
    }

    @Override
    public int getViewTypeId() {
        return R.id.vm_item_space;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        // Edits the item's existing layout params, so the item view must already have them, as
        // views inflated for a list do; the width is left unchanged.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        params.height = height;
        holder.itemView.setLayoutParams(params);
    }
}
