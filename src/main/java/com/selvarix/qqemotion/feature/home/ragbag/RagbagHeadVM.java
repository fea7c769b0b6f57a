/*
 * Backs the ragbag header card through data binding. It exposes up to three elite themes, each
 * with a cover, title, a "+N" new-emotion label and a visibility, plus click handlers that open a
 * theme or the full theme list. Every per-slot value goes through hasTheme, so a null or short
 * list yields empty values and GONE slots instead of errors. Clicks start activities from the
 * stored context and log a statistics event.
 */
package com.selvarix.qqemotion.feature.home.ragbag;

import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.bugua.fight.R;
import com.selvarix.qqemotion.android.statistics.service.StatisticService;
import com.selvarix.qqemotion.apis.rjos.PlazaRjo;
import com.selvarix.qqemotion.databinding.recyclerview.BuguaViewHolder;
import com.selvarix.qqemotion.databinding.recyclerview.IBuguaListItem;
import com.selvarix.qqemotion.jgzspecial.special.SpecialActivityIntentBuilder;
import com.selvarix.qqemotion.jgzspecial.speciallist.SpecialListActivityIntentBuilder;

import java.util.List;

public class RagbagHeadVM extends BaseObservable implements IBuguaListItem {
    private final Context context;
    /**
     * May be null or hold fewer than three themes; only indices 0 to 2 are read.
     */
    @Nullable
    private List<PlazaRjo.EliteTheme> eliteThemes;

    public RagbagHeadVM(Context context, @Nullable List<PlazaRjo.EliteTheme> eliteThemes) {
        this.context = context;
        this.eliteThemes = eliteThemes;
    }

    @Override
    public int getViewTypeId() {
        return R.layout.item_ragbag_head;
    }

    @Override
    public void bindViewHolder(BuguaViewHolder holder) {
    }

    public void onMoreClick(View view) {
        // Opens the full theme list and logs the click.
        Intent intent = new SpecialListActivityIntentBuilder().build(context);
        context.startActivity(intent);
        StatisticService.logEvent(context, "main_square_selected_theme_more");
    }

    private boolean hasTheme(int index) {
        // Example: with two themes, index 2 is false, so the third slot is GONE with an empty
        // cover, title and label.
        return eliteThemes != null
                && eliteThemes.size() > index;
    }

    private Uri coverAt(int i) {
        // A missing slot gives Uri.EMPTY without parsing anything.
        return hasTheme(i) ? Uri.parse(eliteThemes.get(i).getCover()) : Uri.EMPTY;
    }

    public Uri firstCover() {
        return coverAt(0);
    }

    public Uri secondCover() {
        return coverAt(1);
    }

    public Uri thirdCover() {
        return coverAt(2);
    }

    private int visibilityAt(int i) {
        return hasTheme(i) ? View.VISIBLE : View.GONE;
    }

    public int firstVisibility() {
        return visibilityAt(0);
    }

    public int secondVisibility() {
        return visibilityAt(1);
    }

    public int thirdVisibility() {
        return visibilityAt(2);
    }

    private String titleAt(int i) {
        return hasTheme(i) ? eliteThemes.get(i).getTitle() : "";
    }

    public String firstTitle() {
        return titleAt(0);
    }

    public String secondTitle() {
        return titleAt(1);
    }

    public String thirdTitle() {
        return titleAt(2);
    }

    private String newEmotionTextAt(int i) {
        // Example: a count of 12 gives "+12".
        return hasTheme(i) ? "+" + eliteThemes.get(i).getNewEmotionNum() : "";
    }

    public String firstNewEmotionText() {
        return newEmotionTextAt(0);
    }

    public String secondNewEmotionText() {
        return newEmotionTextAt(1);
    }

    public String thirdNewEmotionText() {
        return newEmotionTextAt(2);
    }

    private void openTheme(int i) {
        // A click on an empty slot does nothing; otherwise the theme's id and title open its page,
        // and the title becomes the event label.
        if (hasTheme(i)) {
            Long themeId = eliteThemes.get(i).getId();
            String title = eliteThemes.get(i).getTitle();
            Intent intent = new SpecialActivityIntentBuilder(themeId, title).build(context);
            context.startActivity(intent);
            StatisticService.logEventWithLabel(context, "theme_detail_pv_from_main_square", title);
        }
    }


    public void onFirstThemeClick(View view) {
        openTheme(0);
    }

    public void onSecondThemeClick(View view) {
        openTheme(1);
    }

    public void onThirdThemeClick(View view) {
        openTheme(2);
    }
}
