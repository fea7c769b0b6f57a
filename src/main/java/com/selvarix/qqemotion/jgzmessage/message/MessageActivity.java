package com.selvarix.qqemotion.jgzmessage.message;

import com.selvarix.qqemotion.umeng.UmengActivity;

/**
 * The messages screen, opened from the unread-message badge.
 */
public class MessageActivity extends UmengActivity {
}
