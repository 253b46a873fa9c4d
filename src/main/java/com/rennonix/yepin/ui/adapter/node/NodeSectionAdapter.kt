/*
 * Builds a node list whose rows come from ExperienceNodeProvider and a full-span
 * EducationProvider. Both providers are built with the same nodeType, and getItemType splits rows
 * by whether each node is a RootNode.
 */
package com.rennonix.yepin.ui.adapter.node

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.rennonix.yepin.bean.node.RootNode
import app.resume.experience.EducationProvider
import app.resume.experience.ExperienceNodeProvider

class NodeSectionAdapter(nodeType: Int) : BaseNodeAdapter() {
    init {
        addNodeProvider(app.resume.experience.ExperienceNodeProvider(nodeType))
        addFullSpanNodeProvider(app.resume.experience.EducationProvider(nodeType))
    }

    /**
     * A RootNode gets type 0 and every other node gets 1; that value picks which registered
     * provider draws the row.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return if (data[position] is RootNode){
            0
        } else {
            1
        }
    }
}
