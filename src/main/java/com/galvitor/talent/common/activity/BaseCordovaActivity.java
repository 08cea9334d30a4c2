package com.galvitor.talent.common.activity;

import org.apache.cordova.CordovaActivity;

/**
 * Screen showing a page in the Cordova web view; res/xml/config.xml registers the app's plugins and
 * keeps the title bar (ShowTitle), whose title the pages set through ActivityPlugin.
 */
public class BaseCordovaActivity extends CordovaActivity {
}
