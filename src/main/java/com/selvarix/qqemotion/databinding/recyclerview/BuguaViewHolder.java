/*
 * Holds one RecyclerView row's view together with its data binding, so an IBuguaListItem can reach
 * either of them when it fills the row.
 */
package com.selvarix.qqemotion.databinding.recyclerview;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BuguaViewHolder extends RecyclerView.ViewHolder {

    private final ViewDataBinding binding;

    public BuguaViewHolder(View itemView, ViewDataBinding binding) {
        super(itemView);
        this.binding = binding;
    }

    /**
     * The row's binding, or null when its layout has none.
     */
    public ViewDataBinding getBinding() {
        return binding;
    }
}
