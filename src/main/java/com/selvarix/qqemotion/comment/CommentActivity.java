package com.selvarix.qqemotion.comment;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The comment screen of a folder or topic.
 */
public class CommentActivity extends UmengActivity {
}
