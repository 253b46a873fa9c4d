/*
 * Stand-in for TUIKit's MessageListAdapter: one row per message of a ChatProvider; a text message
 * shows its text, a custom message is drawn by the app's IOnCustomMessageDrawListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ChatProvider provider;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;

    public MessageListAdapter() {
    }

    public void setDataSource(ChatProvider provider) {
        this.provider = provider;
        notifyDataSetChanged();
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        this.onCustomMessageDrawListener = listener;
    }

    public MessageInfo getItem(int position) {
        return provider.getDataSource().get(position);
    }

    @Override
    public int getItemCount() {
        return provider == null ? 0 : provider.getDataSource().size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getMsgType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same bare row, with none of the library's avatar, nickname or
        // bubble views.
        CustomRow row = new CustomRow(parent);
        return new RecyclerView.ViewHolder(row.item) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MessageInfo info = getItem(position);
        CustomRow row = (CustomRow) holder.itemView.getTag();
        row.clear(info.isSelf());
        if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM) {
            if (onCustomMessageDrawListener != null) {
                onCustomMessageDrawListener.onDraw(row, info);
            }
        } else {
            // The library gives image, sound, file and other message types views of their own;
            // here every non-custom type shows only String.valueOf(getExtra()), so a null extra
            // reads as "null".
            TextView textView = new TextView(holder.itemView.getContext());
            textView.setText(String.valueOf(info.getExtra()));
            row.addMessageContentView(textView);
        }
    }

    /** A row: the whole-item slot and the bubble-content slot, aligned by sender. */
    private static final class CustomRow implements ICustomMessageViewGroup {
        final LinearLayout item;
        final FrameLayout content;

        CustomRow(ViewGroup parent) {
            item = new LinearLayout(parent.getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            content = new FrameLayout(parent.getContext());
            item.setTag(this);
        }

        void clear(boolean self) {
            item.removeAllViews();
            content.removeAllViews();
            item.setGravity(self ? Gravity.END : Gravity.START);
        }

        @Override
        public void addMessageItemView(View view) {
            item.removeAllViews();
            item.addView(view);
        }

        @Override
        public void addMessageContentView(View view) {
            content.removeAllViews();
            content.addView(view);
            if (content.getParent() == null) {
                item.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
