package com.selvarix.qqemotion.jgzregister.floatwindow;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The float window's guide; the settings' guide row opens it.
 */
public class FloatWindowActivity extends UmengActivity {
}
