/*
 * Binds an AboutUsProtocolActivity to its layout. It finds and casts the two text views into its
 * fields and attaches click listeners that call back, goProtocol, goProperty and networkTest. Each
 * lookup is required, so a missing id fails with the quoted field or method name in the message.
 */
package com.selvarix.qqemotion.protocols;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bugua.fight.R;

public class AboutUsProtocolActivity$$ViewBinder<T extends AboutUsProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fight_version, "field 'mSysVersionTv'");
    target.mSysVersionTv = finder.castView(view, R.id.fight_version, "field 'mSysVersionTv'");
    view = finder.findRequiredView(source, R.id.statement_content, "field 'mContentTv'");
    target.mContentTv = finder.castView(view, R.id.statement_content, "field 'mContentTv'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'back'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap runs the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.protocol_go, "method 'goProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goProtocol();
      }
    });
    view = finder.findRequiredView(source, R.id.property_go, "method 'goProperty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.goProperty();
      }
    });
    view = finder.findRequiredView(source, R.id.fight_name, "method 'networkTest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.networkTest();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mSysVersionTv = null;
    target.mContentTv = null;
  }
}
