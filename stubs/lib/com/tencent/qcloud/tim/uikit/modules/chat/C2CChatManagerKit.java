/*
 * Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit: the one open
 * one-to-one chat, its history loaded page by page from the in-memory IM cloud, sending, and the
 * messages that arrive while it is open.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class C2CChatManagerKit {

    private static final int PAGE_SIZE = 20;
    private static final C2CChatManagerKit INSTANCE = new C2CChatManagerKit();

    private ChatInfo currentChatInfo;
    private ChatProvider provider;

    public static C2CChatManagerKit getInstance() {
        return INSTANCE;
    }

    private C2CChatManagerKit() {
        IMCloud.get().addListener(new IMCloud.Listener() {
            @Override
            public void onNewMessage(IMCloud.Message message) {
                String user = V2TIMManager.getInstance().getLoginUser();
                if (user == null || currentChatInfo == null || provider == null || !message.receiver.equals(user)
                        || !message.sender.equals(currentChatInfo.getId())) {
                    return;
                }
                provider.add(MessageInfoUtil.convert(message, user));
                IMCloud.get().markRead(user, currentChatInfo.getId());
                ConversationManagerKit.getInstance().refreshUnread();
            }

            @Override
            public void onForceOffline(String userId) {
            }
        });
    }

    public ChatInfo getCurrentChatInfo() {
        return currentChatInfo;
    }

    public void setCurrentChatInfo(ChatInfo chatInfo) {
        this.currentChatInfo = chatInfo;
        this.provider = null;
    }

    /**
     * Loads the page of messages before lastMessage (the newest page when it is null), adds it to
     * the provider and marks the chat read.
     */
    public void loadChatMessages(MessageInfo lastMessage, IUIKitCallBack callBack) {
        // In this stub the page is read from the in-memory cloud and the callback runs before this
        // method returns, unlike TUIKit, which loads history through the IM SDK asynchronously.
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null) {
            callBack.onError("C2CChatManagerKit", 6014, "not logged in");
            return;
        }
        if (currentChatInfo == null) {
            callBack.onError("C2CChatManagerKit", 6017, "no chat");
            return;
        }
        if (provider == null || lastMessage == null) {
            provider = new ChatProvider();
        }
        List<IMCloud.Message> history = IMCloud.get().history(user, currentChatInfo.getId());
        int end = history.size();
        if (lastMessage != null) {
            end = 0;
            while (end < history.size() && history.get(end).seq < lastMessage.getSeq()) {
                end++;
            }
        }
        List<MessageInfo> page = new ArrayList<>();
        for (int i = Math.max(0, end - PAGE_SIZE); i < end; i++) {
            page.add(MessageInfoUtil.convert(history.get(i), user));
        }
        provider.addOlder(page);
        IMCloud.get().markRead(user, currentChatInfo.getId());
        ConversationManagerKit.getInstance().refreshUnread();
        callBack.onSuccess(provider);
    }

    /** Sends a message built by MessageInfoUtil to the open chat. */
    public void sendMessage(MessageInfo message, boolean retry, IUIKitCallBack callBack) {
        // In this stub retry is ignored and the callback runs before this method returns, unlike
        // TUIKit, which sends through the IM SDK and reports the result later.
        String user = V2TIMManager.getInstance().getLoginUser();
        if (user == null || currentChatInfo == null) {
            callBack.onError("C2CChatManagerKit", 6014, "not logged in");
            return;
        }
        String text = message.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM ? null : String.valueOf(message.getExtra());
        String data = message.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM ? String.valueOf(message.getExtra()) : null;
        IMCloud.Message sent = IMCloud.get().send(user, currentChatInfo.getId(), text, data);
        MessageInfo info = MessageInfoUtil.convert(sent, user);
        if (provider == null) {
            provider = new ChatProvider();
        }
        provider.add(info);
        callBack.onSuccess(info);
    }

    public ChatProvider getProvider() {
        return provider;
    }

    public void destroyChat() {
        currentChatInfo = null;
        provider = null;
    }
}
