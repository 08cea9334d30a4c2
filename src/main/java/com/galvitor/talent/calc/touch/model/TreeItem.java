/*
 * Extends BaseItem into a tree node with a title and a lazily created list of child TreeItems,
 * which can be searched by result string.
 */
package com.galvitor.talent.calc.touch.model;

import com.galvitor.talent.common.util.CollectionUtil;
import com.galvitor.talent.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeItem extends BaseItem {

    private String title;

    private List<TreeItem> children;

    public TreeItem() {
        super();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TreeItem> getChildren() {
        return children;
    }

    public void setChildren(List<TreeItem> children) {
        this.children = children;
    }

    public void addChild(TreeItem child) {
        // The child list is created on the first addChild call. Until then, or until setChildren
        // is called, getChildren returns null.
        if (children == null) {
            children = new ArrayList<TreeItem>();
        }
        children.add(child);
    }

    public TreeItem findChild(String result) {
        if (StringUtils.isEmpty(result) || CollectionUtil.isNullOrEmpty(children)) {
            return null;
        }
        // Only direct children are checked, and the first match wins. For example, with children
        // whose results are "2", "4" and "2", a query for "2" returns the first one. An empty
        // query or no children gives null.
        for (final TreeItem item : children) {
            if (result.equals(item.getResult())) {
                return item;
            }
        }
        return null;
    }
}
