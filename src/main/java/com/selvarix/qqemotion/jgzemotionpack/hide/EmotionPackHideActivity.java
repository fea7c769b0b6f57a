/*
 * Adds no behaviour of its own to UmengActivity.
 */
package com.selvarix.qqemotion.jgzemotionpack.hide;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class EmotionPackHideActivity extends UmengActivity {
}
