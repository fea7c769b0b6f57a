/*
 * Renders one third-party native ad as a list card, showing its title, description and icon.
 * Binding does not count an exposure: the owner calls reportExposure, which logs one statistics
 * event per instance, labelled with the card's pos.
 */
package com.selvarix.qqemotion.feature.home.vm;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.ad.NativeAdManager;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;

/**
 * A third-party ad card among the home topics; pos is its place among the list's ads (2 to 4).
 */
public class TopicAdThirdVm implements IBuguaListItem {
    /**
     * The ad's content; bindViewHolder reads from it on every bind.
     */
    private final NativeAdManager.SimpleNativeAdInfo adInfo;
    private final Activity activity;
    private final int pos;
    /**
     * Kept per instance, so the same ad wrapped in a new TopicAdThirdVm would be reported again.
     */
    private boolean exposed;

    public TopicAdThirdVm(NativeAdManager.SimpleNativeAdInfo adInfo, Activity activity, int pos) {
        this.adInfo = adInfo;
        this.activity = activity;
        this.pos = pos;
    }

    @Override
    public int getViewTypeId() {
        // The layout id doubles as the view type, so all ads of this kind share view holders.
        return R.layout.bbs_ad_card_third;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
        // String.valueOf turns a null icon URL into the text "null" rather than a null reference.
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title)).setText(adInfo.getTitle());
        ((TextView) view.findViewById(R.id.description)).setText(adInfo.getDescription());
        ((SimpleDraweeView) view.findViewById(R.id.icon)).setImageURI(Uri.parse(String.valueOf(adInfo.getIconUrl())));
    }

    /**
     * Tracks the card's first exposure, labelled with its place.
     */
    public void reportExposure() {
        // The flag is set before logging, so repeated scrolls over the card log only once.
        if (!exposed) {
            exposed = true;
            // Example: the third ad card, with pos 3, logs the label "3".
            StatisticService.logEventWithLabel(activity, "diff_source_ad_pv_third", String.valueOf(pos));
        }
    }
}
