package com.selvarix.qqemotion.jgzmy.activities;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * A user's home page.
 */
public class HomePageActivity extends UmengActivity {
}
