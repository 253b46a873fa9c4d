/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider: the messages
 * of the open chat loaded so far, oldest first.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatProvider {

    /** Told after the data source changed. */
    public interface OnChangedListener {
        void onChanged();
    }

    private final List<MessageInfo> dataSource = new ArrayList<>();
    private OnChangedListener listener;

    public List<MessageInfo> getDataSource() {
        return dataSource;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.listener = listener;
    }

    public void addOlder(List<MessageInfo> messages) {
        dataSource.addAll(0, messages);
        changed();
    }

    public void add(MessageInfo message) {
        for (MessageInfo info : dataSource) {
            if (message.getSeq() != 0 && info.getSeq() == message.getSeq()) {
                return;
            }
        }
        dataSource.add(message);
        changed();
    }

    private void changed() {
        if (listener != null) {
            listener.onChanged();
        }
    }
}
