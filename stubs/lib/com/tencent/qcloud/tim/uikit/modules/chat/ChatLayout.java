/*
 * Stand-in for TUIKit's ChatLayout: a one-to-one chat screen body with the message list, a text
 * input and a send button, working on C2CChatManagerKit.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

public class ChatLayout extends LinearLayout {

    private final MessageLayout messageLayout;
    private final EditText inputText;
    private final Button sendButton;

    public ChatLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout inputLayout = new LinearLayout(context);
        inputText = new EditText(context);
        inputLayout.addView(inputText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(context);
        sendButton.setText("发送");
        inputLayout.addView(sendButton);
        addView(inputLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * In this stub initDefault only wires the send button, unlike TUIKit, whose initDefault also
     * sets up the title bar and the input panel.
     */
    public void initDefault() {
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputText.getText().toString();
                if (text.trim().isEmpty()) {
                    return;
                }
                sendMessage(MessageInfoUtil.buildTextMessage(text));
                inputText.setText("");
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        loadMessages();
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    public EditText getInputText() {
        return inputText;
    }

    public void loadMessages() {
        C2CChatManagerKit.getInstance().loadChatMessages(null, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                final ChatProvider provider = (ChatProvider) data;
                provider.setOnChangedListener(new ChatProvider.OnChangedListener() {
                    @Override
                    public void onChanged() {
                        messageLayout.getMessageAdapter().notifyDataSetChanged();
                        messageLayout.scrollToEnd();
                    }
                });
                messageLayout.getMessageAdapter().setDataSource(provider);
                messageLayout.scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void sendMessage(MessageInfo message) {
        C2CChatManagerKit.getInstance().sendMessage(message, false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void exitChat() {
        C2CChatManagerKit.getInstance().destroyChat();
    }
}
