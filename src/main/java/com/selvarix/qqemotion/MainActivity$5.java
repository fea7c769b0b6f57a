package com.selvarix.qqemotion;

import rx.functions.Action1;

class MainActivity$5
  implements Action1
{
  final MainActivity activity;

  MainActivity$5(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }

  public void call(Object paramObject)
  {
    onError((Throwable)paramObject);
  }

  public void onError(Throwable paramThrowable)
  {
    paramThrowable.printStackTrace();
  }
}
