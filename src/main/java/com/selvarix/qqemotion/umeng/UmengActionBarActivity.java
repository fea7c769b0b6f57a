package com.selvarix.qqemotion.umeng;

/**
 * Base of the screens that keep the action bar; the theme gives them one.
 */
public class UmengActionBarActivity extends UmengActivity {
}
