package com.selvarix.qqemotion.ad.adcomment;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The comments of an ad (opened through {@link AdCommentDetailActivityIntentBuilder}).
 */
public class AdCommentDetailActivity extends UmengActivity {
}
