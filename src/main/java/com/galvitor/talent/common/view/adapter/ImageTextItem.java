/*
 * Holds the data for one row of an image-and-text list: display text, icon resource, a code, an
 * optional BaseSlideFragment and ItemActionListener to act on, plus header and "new" flags that
 * ImageTextListAdapter reads when drawing the row. Constructors chain, so the longer ones first
 * apply the icon constructor's defaults and then override them. The text shown as the row title
 * lives in label, read and written through getTitle and setTitle. The title field is read and
 * written through getDescription and setDescription.
 */
package com.galvitor.talent.common.view.adapter;

import com.galvitor.talent.common.activity.slide.BaseSlideFragment;

public class ImageTextItem {

    public static final String TAG = "com.galvitor.talent.common.view.adapter.CommonImageTextItem.COMMON_TAG_CORDOVA";

    private String name;
    private int iconResId;
    private String code;
    private String title;
    private BaseSlideFragment action;
    private String label;
    private long timestamp;
    private String extra;
    private boolean header = false;
    private boolean isNewFlag = false;
    private ItemActionListener actionListener;

    /**
     * Defaults label to code, so getTitle returns the code until setTitle or a longer constructor
     * replaces it; e.g. an item built with code "HOME" shows "HOME" as its title.
     */
    public ImageTextItem(String name, String code, int iconResId) {
        this.name = name;
        this.code = code;
        this.iconResId = iconResId;
        label = code;
    }

    /**
     * Header rows leave label null and iconResId at 0, so getTitle returns null until setTitle is
     * called.
     */
    public ImageTextItem(String name, String code, boolean isHeader) {
        this.name = name;
        this.code = code;
        this.header = isHeader;
    }

    public ImageTextItem(String name, String code, int iconResId, BaseSlideFragment action) {
        this(name, code, iconResId);
        this.action = action;
    }

    /**
     * Chains through the icon constructor, whose label = code assignment is then overwritten by
     * the given label.
     */
    public ImageTextItem(String name, String code, String label, int iconResId, BaseSlideFragment action) {
        this(name, code, iconResId);
        this.label = label;
        this.action = action;
    }

    /**
     * Adds timestamp and extra after the label constructor has set name, code, label, icon and
     * action.
     */
    public ImageTextItem(String name, String code, String label, int iconResId, long timestamp, String extra, BaseSlideFragment action) {
        this(name, code, label, iconResId, action);
        this.timestamp = timestamp;
        this.extra = extra;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public BaseSlideFragment getAction() {
        return action;
    }

    public void setAction(BaseSlideFragment action) {
        this.action = action;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isNew() {
        return isNewFlag;
    }

    public void setNew(boolean isNewFlag) {
        this.isNewFlag = isNewFlag;
    }

    public ItemActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Callback a row can carry for its own action, independent of the BaseSlideFragment.
     */
    public interface ItemActionListener {
        public void onAction();
    }

    /**
     * Reads label, not the title field; ImageTextListAdapter shows this value as the row text.
     */
    public String getTitle() {
        return this.label;
    }

    public void setTitle(String title) {
        this.label = title;
    }

    /**
     * Returns the title field, which is set only through setDescription.
     */
    public String getDescription() {
        return this.title;
    }

    public void setDescription(String description) {
        this.title = description;
    }
}
