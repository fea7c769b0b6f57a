package com.selvarix.qqemotion.feature.chat.chatrobot.vm;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.Robot;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * One robot's row: its avatar, name and description.
 */
public class ChatRobotVm implements IBuguaListItem {

    private final Context context;
    private final Robot   robot;

    public ChatRobotVm(Context context, Robot robot) {
        this.context = context;
        this.robot = robot;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_chat_robot;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        int avatar = context.getResources().getIdentifier(robot.getAvatar(), "drawable", context.getPackageName());
        ((ImageView) holder.itemView.findViewById(R.id.avatar)).setImageResource(avatar);
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(robot.getName());
        ((TextView) holder.itemView.findViewById(R.id.description)).setText(robot.getDescription());
    }
}
