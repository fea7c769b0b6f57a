/*
 * Fills one row with live rooms, inflating a view with a cover image and a name for each RenRen
 * into a container.
 */
package com.selvarix.qqemotion.jgzfight.vm;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.RenRen;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

import java.util.List;

/**
 * The live (zhibo) row: one cover and name per room.
 */
public class TopicZhiboVm implements IBuguaListItem {
    private final Context context;
    private final List<RenRen> renRens;

    public TopicZhiboVm(Context context, List<RenRen> renRens) {
        this.context = context;
        this.renRens = renRens;
    }

    @Override
    public int getViewTypeId() {
        // The layout id doubles as this item's view type id.
        return R.layout.item_zhibo;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        ViewGroup rooms = (ViewGroup) holder.itemView.findViewById(R.id.zhibo_container);
        // The container is cleared first because a recycled holder still holds the rooms of its
        // previous item; an empty list leaves the container empty.
        rooms.removeAllViews();
        for (RenRen renRen : renRens) {
            // Each room is inflated without attaching, so the container's layout params apply, and
            // is then added explicitly.
            View room = LayoutInflater.from(context).inflate(R.layout.item_zhibo_room, rooms, false);
            ((SimpleDraweeView) room.findViewById(R.id.cover)).setImageURI(Uri.parse(renRen.getCover()));
            ((TextView) room.findViewById(R.id.name)).setText(renRen.getName());
            rooms.addView(room);
        }
    }
}
