/*
 * Shares a link to WeChat (chat or timeline) or Weibo from a bottom popup. The caller builds the
 * object with URL, title, content and image, then calls showSharePopupWindow. This object is the
 * popup's click listener, so a tap lands in onClick, which picks a target code for shareJudge.
 * When an image URL is given, it is loaded asynchronously and the share is sent from the loader
 * callback, with or without a picture. Without an image URL the share is sent at once. The popup
 * reference is shared state and is nulled when the popup is dismissed.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.components.common.uielements.WXSharedPopWin;
import com.evrinex.talvario.shared.framework.base.BaseApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 *	微信+微博分享
 */
public class ShareUtils implements View.OnClickListener{
    private Activity mActivity;
    private View mView;
    private  String shareUrl, shareTitle, shareContent, shareImage;

    private WXSharedPopWin mSharePop;
    private WbShareHandler wbShareHandler;

    /**
     * Loader options for the Weibo image only: cached in memory and on disk and decoded as
     * RGB_565. The WeChat load uses the loader's defaults.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * This constructor leaves wbShareHandler null, so a Weibo share from such an instance only
     * shows the failure toast.
     */
    public ShareUtils(Activity activity,View view, String shareUrl, String shareTitle, String shareContent, String shareImage) {
        this.mActivity=activity;
        this.mView=view;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
    }
    public ShareUtils(Activity activity,View view, String shareUrl, String shareTitle, String shareContent, String shareImage, WbShareHandler wbShareHandler) {
        this.mActivity=activity;
        this.mView=view;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImage = shareImage;
        this.wbShareHandler = wbShareHandler;
    }


    /**
     * Returns the shown popup, or null when the view or activity is missing. The popup is created
     * anew on every call.
     */
    public WXSharedPopWin showSharePopupWindow(){
        if(mView!=null&&mActivity!=null){
            mSharePop=new WXSharedPopWin(mActivity,this);
            mSharePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mSharePop.showAtLocation(mView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Clearing the reference on dismiss lets onClick and shareJudge skip dismissing a
            // popup that is already gone.
            mSharePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mSharePop = null;
                }
            });
        }else{
            // The exceptions are thrown and caught right here only to log which reference is null;
            // nothing reaches the caller.
            try {
                if(mView==null) throw new NullPointerException("PopupWindow依附的View为Null");
                if(mActivity==null) throw new NullPointerException("PopupWindow依附的Activity为Null");
            } catch (Exception e) {
                Log.e("ShareUtils", e.getMessage());
                e.printStackTrace();
            }
        }
          return  mSharePop;
    }


    @Override
    public void onClick(View v) {
        // Maps the popup's views to share codes: 0 is WeChat chat, 1 is WeChat timeline and 2 is
        // Weibo; tapping the outer layout just closes the popup.
        int id = v.getId();
        if(id== R.id.pop_layout){
            if (mSharePop != null) mSharePop.dismiss();
        }else if (id== R.id.tv_wx_shared_tofriends){
                shareJudge(0);
        }else if (id== R.id.tv_wx_shared_tocircleof_friends){
                shareJudge(1);
        }else if (id== R.id.tv_wb){
                shareJudge(2);
        }
    }

    /*--------------------------------------------微信+微博----------------------------------------------*/
    private void shareJudge(final int code) {
        // Only synchronous failures reach the catch; exceptions thrown later inside the image
        // loader callbacks are not caught here.
        try {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_string));
            // Dismissing fires the dismiss listener, which nulls mSharePop.
            if (mSharePop!=null && mSharePop.isShowing()){
                mSharePop.dismiss();
            }
            switch (code) {
                case 0:
                case 1:
                    // Codes 0 and 1 share this path; code==0 becomes isFriend, which later selects
                    // the chat scene over the timeline.
                    if (!StringUtils.isEmpty(this.shareImage)) {
                        // The image is loaded asynchronously for the thumbnail. A failed load
                        // still shares, just without a thumbnail.
                        ImageLoader.getInstance().loadImage(this.shareImage, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // The loaded bitmap is shrunk by ImageUtils.createBitmapThumbnail
                                // before it becomes the WeChat thumbnail.
                                obtainThumbAndShareWx(code==0,shareUrl, ImageUtils.createBitmapThumbnail(loadedImage), shareTitle, shareContent);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                obtainThumbAndShareWx(code==0,shareUrl, null, shareTitle, shareContent);
                            }
                        });
                    } else {
                        obtainThumbAndShareWx(code==0?true:false,shareUrl, null, shareTitle, shareContent);
                    }
                    break;
                case 2:
                    shareToWB();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
        }

    }

    /*---------------------------------------微博部分------------------------------*/

    /**
     * 微博Share
     */
    private void shareToWB() {
        // Only an instance built with the second constructor has a handler.
        if (wbShareHandler != null){
            final WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
            weiboMultiMessage.textObject = getTextObj();
            // Text is always sent; the image is attached only when the load returns a
            // bitmap.
            if (!StringUtils.isEmpty(this.shareImage)) {
                // Asks the loader to decode the image at about 150x150 for the Weibo attachment.
                ImageSize mImageSize = new ImageSize(150, 150);
                ImageLoader.getInstance().loadImage(this.shareImage, mImageSize, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            ImageObject imageObject = new ImageObject();
                            imageObject.setImageObject(bitmap);
                            weiboMultiMessage.imageObject = imageObject;
                        }
                        wbShareHandler.shareMessage(weiboMultiMessage,false);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        wbShareHandler.shareMessage(weiboMultiMessage,false);
                    }
                });
            }else {
                wbShareHandler.shareMessage(weiboMultiMessage,false);
            }
        }else {
            ToastUtil.showBottomtoast(UIUtils.getString(R.string.share_faile_string));
        }
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        // Parts are joined with no separator, and a null field appears as "null"; for example,
        // title "Hi", content " there " and URL "u" give "Hi there u".
        textObject.text = this.shareTitle+this.shareContent+this.shareUrl;
        textObject.title = this.shareTitle;
        textObject.actionUrl = this.shareUrl;
        return textObject;
    }

    private  void obtainThumbAndShareWx(boolean isFriend,String shareUrl,Bitmap thumb,String shareTitle,String shareContent){
        // Both conditions are needed: WeChat must be installed and must support the API, otherwise
        // only a centered toast appears and nothing is sent.
        boolean isSuccess=BaseApplication.api.isWXAppInstalled()&&BaseApplication.api.isWXAppSupportAPI();
        if(!isSuccess){
            ToastUtil.showCentertoast("抱歉，您未安装微信客户端，无法进行微信分享");
        }else{
            shareToWX(isFriend,shareUrl,thumb,shareTitle,shareContent);
        }
    }

    private void shareToWX(boolean isFriend,String shareUrl,Bitmap thumb,String shareTitle,String shareContent){
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        if (thumb!=null){
            // The thumbnail is attached only when a bitmap exists; a failed or skipped image load
            // still sends the link without one.
            msg.thumbData = ImageUtils.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true sends to a chat session and false posts to the timeline.
        req.scene = isFriend?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        BaseApplication.api.sendReq(req);
    }

}
