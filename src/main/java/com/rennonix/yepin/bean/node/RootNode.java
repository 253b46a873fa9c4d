/*
 * Top-level node for the BaseRecyclerViewAdapterHelper node classes, carrying an id and a name,
 * with expand state inherited from BaseExpandNode. Its children are whatever list the constructor
 * or setChildNode last stored.
 */
package com.rennonix.yepin.bean.node;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class RootNode extends BaseExpandNode {
    private int id;
    private String name;
    private List<BaseNode> childNode;

    public RootNode(int id, String name, List<BaseNode> childNode) {
        this.childNode = childNode;
        this.id = id;
        this.name = name;
    }
    /**
     * Returns the stored list itself, so a null list passed in comes back as null.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
