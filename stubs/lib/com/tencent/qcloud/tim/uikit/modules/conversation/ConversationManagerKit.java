/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit:
 * the signed-in user's conversations from the in-memory IM cloud, and the total unread count told
 * to the registered watchers whenever it may have changed.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit {

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    /** Told after a message changed the conversations. */
    public interface OnChangedListener {
        void onChanged();
    }

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> unreadWatchers = new CopyOnWriteArrayList<>();
    private final List<OnChangedListener> changedListeners = new CopyOnWriteArrayList<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    private ConversationManagerKit() {
        IMCloud.get().addListener(new IMCloud.Listener() {
            @Override
            public void onNewMessage(IMCloud.Message message) {
                String user = V2TIMManager.getInstance().getLoginUser();
                if (user != null && (message.receiver.equals(user) || message.sender.equals(user))) {
                    for (OnChangedListener listener : changedListeners) {
                        listener.onChanged();
                    }
                    refreshUnread();
                }
            }

            @Override
            public void onForceOffline(String userId) {
            }
        });
    }

    /**
     * Unlike TUIKit's own version, which asks the IM SDK for the conversation list and calls back
     * later, this stub answers on the calling thread before it returns, reading the in-memory IM
     * cloud. It also reports the unread total to the watchers just before onSuccess.
     */
    public void loadConversation(IUIKitCallBack callBack) {
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callBack.onError("ConversationManagerKit", 6014, "not logged in");
            return;
        }
        ConversationProvider provider = new ConversationProvider();
        for (IMCloud.Conversation conversation : IMCloud.get().conversations(user)) {
            ConversationInfo info = new ConversationInfo();
            info.setId(conversation.peer);
            // The title is the peer id itself, whereas TUIKit's own list uses the conversation's
            // show name (remark or nickname when the peer has one).
            info.setTitle(conversation.peer);
            info.setUnRead(conversation.unread);
            info.setLastMessage(MessageInfoUtil.convert(conversation.lastMessage, user));
            provider.getDataSource().add(info);
        }
        refreshUnread();
        callBack.onSuccess(provider);
    }

    public int getUnreadTotal() {
        String user = V2TIMManager.getInstance().getLoginUser();
        return user == null ? 0 : IMCloud.get().unreadTotal(user);
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!unreadWatchers.contains(watcher)) {
            unreadWatchers.add(watcher);
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        unreadWatchers.remove(watcher);
    }

    public void addOnChangedListener(OnChangedListener listener) {
        changedListeners.add(listener);
    }

    public void removeOnChangedListener(OnChangedListener listener) {
        changedListeners.remove(listener);
    }

    public void refreshUnread() {
        int total = getUnreadTotal();
        for (MessageUnreadWatcher watcher : unreadWatchers) {
            watcher.updateUnread(total);
        }
    }
}
