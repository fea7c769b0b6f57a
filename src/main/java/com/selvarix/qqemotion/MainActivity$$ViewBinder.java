/*
 * Binds seven views from MainActivity's layout into the activity's fields by resource id, and
 * clears them again. bind looks up each id as a required view through the ButterKnife finder and
 * casts it to the field's type. The quoted field name is only used to describe the field in error
 * messages. unbind nulls the same seven fields so the activity stops holding view references,
 * which means the fields are only usable between a bind call and the matching unbind.
 */
package com.selvarix.qqemotion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bugua.fight.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selvarix.qqemotion.views.InterceptTouchFrameLayout;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A required lookup makes ButterKnife throw if the id is absent from the source. castView throws
   * if the found view is not of the field's type, so the layout ids and the declared field types
   * must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.newPicIndicator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.home_new, "field 'newPicIndicator'"), R.id.home_new, "field 'newPicIndicator'");
    target.mNewTemplateIndicator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.zhitu_new, "field 'mNewTemplateIndicator'"), R.id.zhitu_new, "field 'mNewTemplateIndicator'");
    target.myNewIndicator = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.my_new, "field 'myNewIndicator'"), R.id.my_new, "field 'myNewIndicator'");
    target.frameLayout = (InterceptTouchFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.root, "field 'frameLayout'"), R.id.root, "field 'frameLayout'");
    target.emotionPackTabHint = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.emotion_pack_tab_hint_iv, "field 'emotionPackTabHint'"), R.id.emotion_pack_tab_hint_iv, "field 'emotionPackTabHint'");
    target.fightNewMessageCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.classify_red_number, "field 'fightNewMessageCount'"), R.id.classify_red_number, "field 'fightNewMessageCount'");
    target.btnMoneyPackage = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.btnMoneyPackage, "field 'btnMoneyPackage'"), R.id.btnMoneyPackage, "field 'btnMoneyPackage'");
  }

  /**
   * Clears every field set in bind; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.newPicIndicator = null;
    target.mNewTemplateIndicator = null;
    target.myNewIndicator = null;
    target.frameLayout = null;
    target.emotionPackTabHint = null;
    target.fightNewMessageCount = null;
    target.btnMoneyPackage = null;
  }
}
