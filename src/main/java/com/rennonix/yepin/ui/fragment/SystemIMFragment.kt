/*
 * Shows one chat conversation's messages in a list with pull-to-refresh paging, through the chat
 * kit's C2CChatManagerKit singleton. onCreate points the shared manager at the ChatInfo passed in
 * the arguments, and onDestroy tears that chat down, so the manager's state belongs to this
 * fragment between those two calls. Each refresh, including the first one from onViewCreated,
 * takes the adapter's first message as the anchor, records the current count and asks the manager
 * for messages. The callback hands the full list to showMessages, which replaces the adapter data
 * and scrolls so that the earlier top row stays in view.
 */
package com.rennonix.yepin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.rennonix.yepin.R
import com.rennonix.yepin.ui.adapter.SystemIMAdapter

class SystemIMFragment : Fragment() {
    private var adapter: SystemIMAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private lateinit var chatManager: C2CChatManagerKit
    private var previousItemCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chatManager = C2CChatManagerKit.getInstance()
        // A missing chatInfo argument sets the current chat info to null.
        chatManager.currentChatInfo = arguments?.getSerializable("chatInfo") as ChatInfo?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_system_im, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the assignment in onCreate. The chat is released here rather than in
        // onDestroyView, so it survives the view being recreated.
        chatManager.destroyChat()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 下拉刷新
     */
    private fun onRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
        var lastMessage: MessageInfo? = null
        try {
            // Any failure here leaves the anchor null, such as an empty list throwing
            // IndexOutOfBoundsException or a null adapter failing the cast.
            lastMessage = adapter?.data?.get(0) as MessageInfo
        } catch (e: Throwable) {
        }
        // Saved before loading so showMessages can work out how many rows the new page added.
        previousItemCount = adapter?.itemCount ?: 0
        loadMessages(lastMessage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).apply {
            setColorSchemeResources(R.color.main_color)
            setOnRefreshListener {
                onRefresh()
            }
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.contentRecyclerView).apply {
            this.layoutManager = this@SystemIMFragment.layoutManager
            adapter = SystemIMAdapter().apply {
                this@SystemIMFragment.adapter = this
            }
        }
        // Runs after the adapter is attached, so the first load sees an empty adapter and takes
        // the first-load branch.
        onRefresh()
    }

    /**
     * 渲染消息页面
     */
    private fun showMessages(msgList: MutableList<MessageInfo>?) {
        if (activity == null) return
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        var position = 0
        val previousCount = adapter?.itemCount ?: 0
        if (previousCount <= 0) {//首次加载历史消息
            if (msgList?.isNotEmpty() == true) {
                adapter?.setNewInstance(msgList)
                // Scroll to the newest, last row: with 20 messages the position becomes 19.
                position = (adapter?.itemCount ?: 1) - 1
            }
        } else {//接着上一页加载消息
            if (msgList?.isNotEmpty() == true) {
                adapter?.setNewInstance(msgList)
                // The new count minus the old count is the index of the row that was on top
                // before. For example, 20 shown and 35 returned gives position 15.
                position = (adapter?.itemCount ?: 0) - previousItemCount
            }
        }
        // With a null or empty list the position stays 0, so the list jumps to the top while the
        // spinner still stops.
        layoutManager?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * 加载消息
     *
     */
    private fun loadMessages(message: MessageInfo?) {
        chatManager.loadChatMessages(
            message,
            object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                    if (data is ChatProvider) {
                        showMessages(data.dataSource)
                    } else {
                        showMessages(null)
                    }
                }

                override fun onError(module: String, errCode: Int, errMsg: String) {
                    // Errors still go through showMessages so the refresh spinner stops.
                    showMessages(null)
                }
            })
    }

}
