/*
 * An activity with no members beyond those UmengActivity provides.
 */
package com.selvarix.qqemotion.jgzregister.floatwindow;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class FloatWindowActivity extends UmengActivity {
}
