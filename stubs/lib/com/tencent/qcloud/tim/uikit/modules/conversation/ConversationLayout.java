/*
 * Stand-in for TUIKit's ConversationLayout: the list of the signed-in user's conversations (peer,
 * last message, unread count), reloaded when a message arrives.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationProvider;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationLayout extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    private final RecyclerView conversationList;
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private final ConversationManagerKit.OnChangedListener changedListener = new ConversationManagerKit.OnChangedListener() {
        @Override
        public void onChanged() {
            load();
        }
    };

    public ConversationLayout(Context context) {
        super(context);
        conversationList = new RecyclerView(context);
        conversationList.setLayoutManager(new LinearLayoutManager(context));
        addView(conversationList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void initDefault() {
        conversationList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row here is three bare TextViews: title, the last message's extra as text,
                // and the unread count (blank at zero). TUIKit's own item layout also shows an
                // avatar and the time of the last message.
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
                row.addView(new TextView(parent.getContext()));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
                final ConversationInfo info = conversations.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                ((TextView) row.getChildAt(0)).setText(info.getTitle());
                MessageInfo last = info.getLastMessage();
                ((TextView) row.getChildAt(1)).setText(last == null ? "" : String.valueOf(last.getExtra()));
                ((TextView) row.getChildAt(2)).setText(info.getUnRead() > 0 ? String.valueOf(info.getUnRead()) : "");
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return conversations.size();
            }
        });
        load();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /** Reloads the list from the IM cloud. */
    public void load() {
        ConversationManagerKit.getInstance().loadConversation(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                conversations.clear();
                conversations.addAll(((ConversationProvider) data).getDataSource());
                if (conversationList.getAdapter() != null) {
                    conversationList.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                conversations.clear();
                if (conversationList.getAdapter() != null) {
                    conversationList.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ConversationManagerKit.getInstance().addOnChangedListener(changedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        ConversationManagerKit.getInstance().removeOnChangedListener(changedListener);
        super.onDetachedFromWindow();
    }
}
