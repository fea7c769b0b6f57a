package com.selvarix.qqemotion.jgzemotionpack.hide;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The packs hidden from the keyboard; the settings' hidden-packs entry opens it.
 */
public class EmotionPackHideActivity extends UmengActivity {
}
