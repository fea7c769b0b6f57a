package com.selvarix.qqemotion;

import rx.functions.Action1;

class MainActivity$4
  implements Action1
{
  final MainActivity activity;

  MainActivity$4(MainActivity paramMainActivity)
  {
    activity = paramMainActivity;
  }
  
  public void call(Object paramObject)
  {
    updateMessageCount((Integer)paramObject);
  }
  
  public void updateMessageCount(Integer paramInteger)
  {
    if (paramInteger.intValue() > 0)
    {
      String str = "" + paramInteger;
      if (paramInteger.intValue() > 99) {
        str = "99+";
      }
      activity.fightNewMessageCount.setVisibility(0);
      activity.fightNewMessageCount.setText(str);
      return;
    }
    activity.fightNewMessageCount.setVisibility(8);
  }
}
