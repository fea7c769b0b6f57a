package com.selvarix.qqemotion.databinding.recyclerview;

/**
 * One row of a {@link BuguaRecyclerViewAdapter}: its view type (the layout id, or the id it was
 * registered under) and how it fills its row.
 */
public interface IBuguaListItem {

    int getViewTypeId();

    void bindViewHolder(BuguaViewHolder holder);
}
