/*
 * An activity with no members beyond those UmengActivity provides.
 */
package com.selvarix.qqemotion.jgzmessage.message;

import com.selvarix.qqemotion.umeng.UmengActivity;

public class MessageActivity extends UmengActivity {
}
