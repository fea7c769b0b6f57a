/*
 * Binds a topic to a row. It sets the title, fills one picture view for each URL up to three,
 * hides the remaining picture views and reports an exposure to the listener. A tap first asks the
 * listener to handle the topic, and only when that returns true is a click reported for
 * statistics. Subclasses choose another layout and view type through the package constructor.
 */
package com.selvarix.qqemotion.feature.home.vm;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.bugua.fight.model.recommend.Topic;
import com.bugua.fight.model.type.TopicViewType;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.feature.home.TopicListener;

import java.util.List;

/**
 * A home topic row with its title and up to three pictures. Showing the row reports its
 * exposure; a tap goes to the listener.
 */
public class TopicVm implements IBuguaListItem, View.OnClickListener {
    /**
     * The i-th picture URL goes into the i-th id here, so the order matters.
     */
    private static final int[] PICS = {R.id.pic_1, R.id.pic_2, R.id.pic_3};

    protected final Topic topic;
    protected final Context context;
    private final TopicListener listener;
    private final int layoutId;
    private final TopicViewType viewType;

    /**
     * Default row, with the multi-picture layout and type.
     */
    public TopicVm(Topic topic, Context context, TopicListener listener) {
        this(topic, context, listener, R.layout.item_topic, TopicViewType.MULTI_PIC);
    }

    /**
     * Package-private: only the subclasses in this package pick their own layout and view type.
     */
    TopicVm(Topic topic, Context context, TopicListener listener, int layoutId, TopicViewType viewType) {
        this.topic = topic;
        this.context = context;
        this.listener = listener;
        this.layoutId = layoutId;
        this.viewType = viewType;
    }

    @Override
    public int getViewTypeId() {
        // The layout id serves as the view type, so rows with different layouts get separate
        // holders.
        return layoutId;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(topic.getTitle());
        List<String> pics = topic.getPics();
        for (int i = 0; i < PICS.length; i++) {
            SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(PICS[i]);
            // A layout may lack some of the three views, and those are skipped. Example: a layout
            // holding only pic_1 shows the first of three URLs.
            if (pic != null) {
                // Example: two URLs show pic_1 and pic_2 and hide pic_3. A null list hides every
                // picture view present.
                boolean has = pics != null && pics.size() > i;
                pic.setVisibility(has ? View.VISIBLE : View.GONE);
                if (has) {
                    pic.setImageURI(Uri.parse(pics.get(i)));
                }
            }
        }
        view.setOnClickListener(this);
        // Called on every bind, including rebinds when the row scrolls back into view.
        listener.onTopicExposed(viewType, topic.getId());
    }

    @Override
    public void onClick(View view) {
        // The click is counted only when onTopicClick returns true.
        if (listener.onTopicClick(view, topic, 0)) {
            listener.onTopicClicked(viewType, topic.getId());
        }
    }
}
