package com.selvarix.qqemotion.jgzspecial.speciallist;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The list of all themes, opened from the ragbag head's "more".
 */
public class SpecialListActivity extends UmengActivity {
}
