/*
 * Dialog fragment offering three share targets, Sina Weibo, a WeChat chat and the WeChat circle,
 * for a ShareContent set before it is shown. onCreateView stores the activity as context and
 * builds the social share controller, then wires each button to a listener that calls the matching
 * share method and dismisses the dialog. Each share method loads the first image URL and that
 * target's text onto the controller and posts with a result listener. The content is serializable
 * and kept in saved state, so a recreated dialog can still share.
 */
package com.galvitor.talent.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.puntek.calculator.R;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.Serializable;

/**
 * 通用分享工具对话框
 */
public class ShareDialog extends DialogFragment {

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Descriptor passed to the SDK factory to get the one social service used for all three
     * targets.
     */
    private static final String SHARE_KEY = "com.umeng.share";

    /**
     * 新浪微博界店控件
     */
    private Button sinaButton;
    /**
     * 朋友圈分享
     */
    private Button friendButton;
    /**
     * 微信分享
     */
    private Button wechatButton;

    private View rootView;

    /**
     * 分享内容
     */
    private ShareContent shareContent;
    /**
     * Both are set only during onCreateView, so the share methods work only after the view has
     * been created.
     */
    private Context context = null;
    private UMSocialService shareController = null;

    /**
     * Must be set before any button is pressed, since every share method reads this content and
     * its first image URL.
     */
    public void setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.common_dialog_style);
        // A dialog recreated by the system (after a rotation) gets back the content it was given.
        if (savedInstanceState != null) {
            shareContent = (ShareContent) savedInstanceState.getSerializable("shareContent");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("shareContent", shareContent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.common_share_dialog_layout, container);

        initViews(inflater);

        return rootView;
    }

    private void initViews(LayoutInflater inflater) {

        initController();

        sinaButton = (Button)rootView.findViewById(R.id.common_share_dialog_sina_button);
        friendButton = (Button)rootView.findViewById(R.id.common_share_dialog_friend_button);
        wechatButton = (Button)rootView.findViewById(R.id.common_share_dialog_wechat_button);

        sinaButton.setOnClickListener(new SinaShareClickListener(this));
        friendButton.setOnClickListener(new FriendShareClickListener(this));
        wechatButton.setOnClickListener(new WeChatShareClickListener(this));
    }

    private void initController(){

        // RequestType.SOCIAL selects the SDK's social service for this key. This one controller
        // carries the media for each post the dialog makes.
        shareController= com.umeng.socialize.controller.UMServiceFactory.getUMSocialService(SHARE_KEY, com.umeng.socialize.bean.RequestType.SOCIAL);

    }

    /**
     * Needs at least one entry in imageUrls. Uses text and title from the content; this is the
     * only target that reads title from ShareContent.
     */
    public void shareToSina(){
        //配置SSO
        shareController.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
        //基本文字
        shareController.setShareContent(shareContent.text);
        //基本图片
        UMImage image = new UMImage(getActivity(), shareContent.imageUrls[0]);
        image.setTitle(shareContent.title);
        shareController.setShareMedia(image);
        //直接分享
        shareController.postShare(getActivity(), com.umeng.socialize.bean.SHARE_MEDIA.SINA, new ShareResultListener(this));
    }

    public void shareToWeChat(){
        // A WeChat handler is created and registered on every call, without the circle flag, so
        // this post goes to a chat. The title and target link come from app resources rather than
        // from ShareContent.
        com.umeng.socialize.weixin.controller.UMWXHandler weChatHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(getActivity(), WECHAT_APP_ID);
        weChatHandler.addToSocialSDK();
        //图片分享
        UMImage image = new UMImage(getActivity(), shareContent.imageUrls[0]);
        WeiXinShareContent wechatContent = new WeiXinShareContent(image);
        wechatContent.setTargetUrl(context.getString(R.string.app_main_url));
        wechatContent.setShareContent(shareContent.wechatText);
        wechatContent.setTitle(context.getString(R.string.app_full_name));
        shareController.setShareMedia(wechatContent);
        shareController.postShare(context, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, new WeChatShareResultListener(this));
    }

    public void shareToWeChatCircle(){
        com.umeng.socialize.weixin.controller.UMWXHandler weChatHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(getActivity(), WECHAT_APP_ID);
        // Setting the circle flag before registering the handler sends this post to the circle
        // instead of a chat; the text shown is circleText.
        weChatHandler.setToCircle(true);
        weChatHandler.addToSocialSDK();
        //图片分享
        UMImage image = new UMImage(getActivity(), shareContent.imageUrls[0]);
        CircleShareContent content = new CircleShareContent(image);
        content.setShareContent(shareContent.circleText);
        content.setTitle(context.getString(R.string.app_full_name));
        content.setTargetUrl(context.getString(R.string.app_main_url));
        shareController.setShareMedia(content);
        shareController.postShare(context, com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE, new ShareCompleteListener(this));
    }

    /**
     * Serializable so the whole object can go into the saved-state Bundle. Its fields are
     * package-visible and read directly by the share methods, and imageUrls must be non-empty
     * because each share uses index 0.
     */
    public static class ShareContent implements Serializable{
        String title;
        String[] imageUrls;
        String text;
        String wechatText;
        String circleText;

        public ShareContent(String title, String text, String wechatText, String circleText, String[] imageUrls){
            this.title = title;
            this.imageUrls = imageUrls;
            this.text = text;
            this.wechatText = wechatText;
            this.circleText = circleText;
        }
    }
}
