package com.selvarix.qqemotion.jgzspecial.special;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * A theme's page; the home list opens it with the theme's id and title.
 */
public class SpecialActivity extends UmengActivity {
}
