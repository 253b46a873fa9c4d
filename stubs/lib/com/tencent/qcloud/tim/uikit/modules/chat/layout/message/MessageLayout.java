/*
 * Stand-in for TUIKit's MessageLayout: the list of a chat's messages.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;

public class MessageLayout extends RecyclerView {

    private final MessageListAdapter adapter = new MessageListAdapter();

    /**
     * Only this one-argument constructor exists, so unlike the library's view this one cannot be
     * inflated from layout XML.
     */
    public MessageLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        setAdapter(adapter);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        adapter.setOnCustomMessageDrawListener(listener);
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
