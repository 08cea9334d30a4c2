/*
 * Mutable holder for one CommonListAdapter row: a label, an optional value and an icon flag, each
 * read when the row is bound and set by whoever builds the list.
 */
package com.galvitor.talent.application.equation.view.adapter;

public class CommonListItem {

    private String label;
    private String value;
    private boolean iconVisible;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isIconVisible() {
        return iconVisible;
    }

    public void setIconVisible(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }
}
