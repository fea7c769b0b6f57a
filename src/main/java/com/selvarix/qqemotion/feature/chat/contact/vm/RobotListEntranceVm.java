package com.selvarix.qqemotion.feature.chat.contact.vm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * The row that leads to the robot list.
 */
public class RobotListEntranceVm implements IBuguaListItem {

    public interface Callback {
        void onClick();
    }

    private final int      icon;
    private final String   name;
    private final Callback callback;

    public RobotListEntranceVm(int icon, String name, Callback callback) {
        this.icon = icon;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_robot;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        ((ImageView) holder.itemView.findViewById(R.id.avatar)).setImageResource(icon);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onClick();
            }
        });
    }
}
