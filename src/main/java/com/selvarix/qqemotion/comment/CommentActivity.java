/*
 * An activity with nothing beyond UmengActivity; CommentActivityIntentBuilder builds the Intent
 * that starts it.
 */
package com.selvarix.qqemotion.comment;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class CommentActivity extends UmengActivity {
}
