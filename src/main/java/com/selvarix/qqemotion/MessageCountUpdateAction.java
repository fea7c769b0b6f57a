/*
 * Shows a message count on the main activity's badge view as an Rx callback: positive counts make
 * the view visible with the number as text, and zero or less hides it.
 */
package com.selvarix.qqemotion;

import android.view.View;

import rx.functions.Action1;

class MessageCountUpdateAction
  implements Action1<Integer>
{
  final MainActivity activity;

  MessageCountUpdateAction(MainActivity activity)
  {
    this.activity = activity;
  }
  
  public void call(Integer count)
  {
    updateMessageCount(count);
  }
  
  public void updateMessageCount(Integer count)
  {
    // count must not be null, because this comparison unboxes it; e.g. 150 shows "99+", 42 shows
    // "42", and 0 or -1 take the GONE branch below.
    if (count > 0)
    {
      String text = "" + count;
      if (count > 99) {
        text = "99+";
      }
      activity.fightNewMessageCount.setVisibility(View.VISIBLE);
      activity.fightNewMessageCount.setText(text);
      return;
    }
    activity.fightNewMessageCount.setVisibility(View.GONE);
  }
}
