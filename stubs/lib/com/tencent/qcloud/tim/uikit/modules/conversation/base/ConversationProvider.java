/*
 * Stand-in for TUIKit's ConversationProvider: the loaded conversations, the most recent first.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.util.ArrayList;
import java.util.List;

public class ConversationProvider {
    private final List<ConversationInfo> dataSource = new ArrayList<>();

    public List<ConversationInfo> getDataSource() {
        return dataSource;
    }
}
