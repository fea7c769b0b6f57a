/*
 * Binds TopicDetailActivity's view fields to views found by id in the given source, and wires the
 * back button to the activity's back method. Each lookup uses findRequiredView, so a layout
 * missing any of these ids makes bind fail. unbind clears the five view fields.
 */
package com.selvarix.qqemotion.android.bbs.activity;

import android.view.View;

import com.bugua.fight.R;

public class TopicDetailActivity$$ViewBinder<T extends com.selvarix.qqemotion.android.bbs.activity.TopicDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
View view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'titleTv'");
target.titleTv = finder.castView(view, R.id.txt_title, "field 'titleTv'");
view = (View) finder.findRequiredView(source, R.id.btn_change_order, "field 'btnChangeOrder'");
target.btnChangeOrder = view;
view = (View) finder.findRequiredView(source, R.id.theme_name, "field 'mThemeNameTv'");
target.mThemeNameTv = finder.castView(view, R.id.theme_name, "field 'mThemeNameTv'");
view = (View) finder.findRequiredView(source, R.id.title_extend_area, "field 'mThemeEditArea'");
target.mThemeEditArea = view;
view = (View) finder.findRequiredView(source, R.id.btn_float_from_top, "field 'mFloatBtnFromTop'");
target.mFloatBtnFromTop = finder.castView(view, R.id.btn_float_from_top, "field 'mFloatBtnFromTop'");
view = (View) finder.findRequiredView(source, R.id.btn_back, "method 'back'");
// The debouncing listener ignores a click that follows the previous one too closely, so a quick
// double tap calls back only once.
view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
@Override public void doClick(
android.view.View p0
) {
target.back();
}
});
}
/**
 * Only the fields are cleared; the back button keeps its listener, which refers to target.
 */
public void unbind(T target) {
target.titleTv = null;
target.btnChangeOrder = null;
target.mThemeNameTv = null;
target.mThemeEditArea = null;
target.mFloatBtnFromTop = null;
}
}
