/*
 * Row item for an expandable node list, filled from JSON where the addtime_text and rcontent keys
 * map onto the time and content fields. It reports a view type that callers set themselves and has
 * no child nodes.
 */
package app.model.expand;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ExpandNodeItem extends BaseExpandNode implements MultiItemEntity {

    @JSONField(name = "addtime_text")
    public String addTimeText;//时间

    @JSONField(name = "rcontent")
    public String content;//内容

    /**
     * Returned by getItemType to choose the row layout; it stays 0 unless setItemType is called.
     */
    public int itemType;

    public ExpandNodeItem() {
    }
    public String getAddTimeText() {
        return addTimeText;
    }

    public String getContent() {
        return content;
    }

    public void setAddTimeText(String addTimeText) {
        this.addTimeText = addTimeText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Returning null means this node has no child list to expand into.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
