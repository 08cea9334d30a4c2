/*
 * Keeps each action name as one shared string constant, so code that matches an action compares
 * against the same spelling.
 */
package com.galvitor.talent.common.cordava;

/**
 * JavaScript调用的动作名称
 */
public class JsActions {
	
	/**
	 * The private constructor stops instantiation, so the constants are only reached statically.
	 */
	private JsActions() {}
	
	/**
	 * 关闭当前的页面
	 */
	public static final String ACTION_FINISH = "finish";
	
	/**
	 * 显示Toast提示
	 */
	public static final String ACTION_SHOW_TOAST = "showToast";
	
	/**
	 * 显示loading
	 */
	public static final String ACTION_SHOW_PROGRESS = "showProgress";
	
	public static final String ACTION_ON_LOAD = "onLoad";
	
	/**
	 * 分享朋友圈
	 */
	public static final String ACTION_SHARE_MOMENTS = "sharePengYouQuan";
	
	/**
	 * 分享给微信好友
	 */
	public static final String ACTION_SHARE_WEIXIN_FRIEND = "shareWeiXinFriend";
	
	/**
	 * 设置标题
	 */
	public static final String ACTION_SET_TITLE = "setTitle";
	
	/**
	 * 发送事件
	 */
	public static final String ACTION_SEND_EVENT = "sendEvent";
}
