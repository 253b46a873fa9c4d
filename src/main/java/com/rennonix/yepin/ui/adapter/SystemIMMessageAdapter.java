/*
 * Adds nothing to the chat message-list adapter it extends; all behavior is inherited unchanged.
 */
package com.rennonix.yepin.ui.adapter;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;

public class SystemIMMessageAdapter extends MessageListAdapter {

}
