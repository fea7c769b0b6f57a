/*
 * An activity with no members beyond those UmengActivity provides.
 */
package com.selvarix.qqemotion.jgzmy.activities;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class HomePageActivity extends UmengActivity {
}
