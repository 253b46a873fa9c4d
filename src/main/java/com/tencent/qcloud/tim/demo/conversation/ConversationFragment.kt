/*
 * Builds a ConversationLayout in code as the fragment's view. A tap on the conversation whose id
 * equals SYSTEM_ID opens SystemIMActivity; every other tap goes to ImUtils.openChat. The list is
 * reloaded on every resume, and the layout reference lives only between onCreateView and
 * onDestroyView.
 */
package com.tencent.qcloud.tim.demo.conversation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.rennonix.yepin.bean.SYSTEM_ID
import com.rennonix.yepin.ui.activity.SystemIMActivity
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout

/**
 * The signed-in user's conversations; tapping one opens its chat, the system one its notices.
 */
class ConversationFragment : Fragment() {

    /**
     * Nullable so onDestroyView can drop it; onResume then skips loading while there is no view.
     */
    private var conversationLayout: ConversationLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val conversationLayout = ConversationLayout(requireContext())
        this.conversationLayout = conversationLayout
        conversationLayout.initDefault()
        conversationLayout.setOnItemClickListener { _, _, info ->
            if (info.id == SYSTEM_ID) {
                // The system conversation gets its ChatInfo built by hand from the tapped item's
                // id and title. It goes under the same extra key ChatActivity reads.
                val chatInfo = ChatInfo()
                chatInfo.id = info.id
                chatInfo.chatName = info.title
                startActivity(Intent(requireContext(), SystemIMActivity::class.java).putExtra(ImUtils.CHAT_INFO, chatInfo))
            } else {
                // Other conversations go through ImUtils, which starts ChatActivity from the
                // application context.
                ImUtils.openChat(info.id, info.title)
            }
        }
        return conversationLayout
    }

    override fun onResume() {
        super.onResume()
        // A chat opened from here marks its messages read: the counts are reloaded on return.
        conversationLayout?.load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the old layout from being held while the fragment has no
        // view.
        conversationLayout = null
    }
}
