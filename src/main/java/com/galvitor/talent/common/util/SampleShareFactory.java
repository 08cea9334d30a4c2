/*
 * Returns a new ShareContent on each call, built from four hard-coded Chinese test labels and a
 * one-element array holding a remote image address.
 */
package com.galvitor.talent.common.util;

import com.galvitor.talent.common.dialog.ShareDialog;

public class SampleShareFactory {
    public static ShareDialog.ShareContent createSampleShare() {
        return new ShareDialog.ShareContent(
                "测试",
                "新浪测试",
                "微信测试",
                "朋友圈测试",
                new String[]{"http://img.pconline.com.cn/images/upload/upc/tx/wallpaper/1205/21/c0/11692072_1337570056162_800x600.jpg"});
    }
}
