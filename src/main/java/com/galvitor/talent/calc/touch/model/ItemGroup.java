/*
 * Groups TreeItems under a title, with a count kept alongside the list.
 */
package com.galvitor.talent.calc.touch.model;

import java.util.ArrayList;
import java.util.List;

public class ItemGroup {

    private String title;
    
    private int count;
    
    private List<TreeItem> items;
    
    public ItemGroup() {
        super();
        // The count is only set by callers. addItem and setItems never change it, so it can differ
        // from the list size.
        count = 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    public int getCount() {
        return count;
    }
    
    public void setCount(int count) {
        this.count = count;
    }

    public List<TreeItem> getItems() {
        return items;
    }

    public void setItems(List<TreeItem> items) {
        this.items = items;
    }

    public void addItem(TreeItem item) {
        if (item != null) {
            // The list stays null until the first non-null add or a setItems call. Null items are
            // dropped silently, so callers of getItems must handle null.
            if (items == null) {
                items = new ArrayList<TreeItem>();
            }
            items.add(item);
        }
    }
    
}
