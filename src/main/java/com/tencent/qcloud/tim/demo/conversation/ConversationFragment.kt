package com.tencent.qcloud.tim.demo.conversation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.tencent.qcloud.tim.demo.utils.ImUtils
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout

/**
 * The signed-in user's conversations; tapping one opens its chat.
 */
class ConversationFragment : Fragment() {

    private var conversationLayout: ConversationLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val conversationLayout = ConversationLayout(requireContext())
        this.conversationLayout = conversationLayout
        conversationLayout.initDefault()
        conversationLayout.setOnItemClickListener { _, _, info ->
            ImUtils.openChat(info.id, info.title)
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
        conversationLayout = null
    }
}
