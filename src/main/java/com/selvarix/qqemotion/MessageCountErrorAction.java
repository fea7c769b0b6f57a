/*
 * Error handler for an Rx stream of message counts: it only prints the throwable's stack trace and
 * changes nothing else.
 */
package com.selvarix.qqemotion;

import rx.functions.Action1;

class MessageCountErrorAction
  implements Action1<Throwable>
{
  final MainActivity activity;

  MessageCountErrorAction(MainActivity activity)
  {
    this.activity = activity;
  }

  public void call(Throwable throwable)
  {
    onError(throwable);
  }

  public void onError(Throwable throwable)
  {
    throwable.printStackTrace();
  }
}
