/*
 * Builds a share link under the api_endpoint's share path and wraps it as a WeChat web page
 * message. The title and description depend on whether an order id was given. The message is then
 * sent to a chat through the WeChat SDK.
 */
package com.loopeer.android.apps.fastest.wxapi;

import android.content.Context;
import android.net.Uri;

import com.loopeer.android.apps.fastest.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat chat: the voucher page of the order, or the app's own page when
 * there is no order.
 */
public class WXShare {
    private final Context mContext;
    private final String mOrderId;

    public WXShare(Context context, String orderId) {
        mContext = context;
        mOrderId = orderId;
    }

    /**
     * Returns false when WeChat declined the request.
     */
    public boolean shareToWXDefault() {
        String appId = mContext.getString(R.string.wx_app_id);
        // The API object is created and registered with the app id on each call, so no SDK state
        // is kept between shares.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, appId, false);
        api.registerApp(appId);

        // With endpoint E, order id 42 gives E/share/vouchers?order_id=42, and no order gives
        // E/share/app.
        Uri.Builder url = Uri.parse(mContext.getString(R.string.api_endpoint)).buildUpon().appendPath("share");
        if (mOrderId == null) {
            url.appendPath("app");
        } else {
            url.appendPath("vouchers").appendQueryParameter("order_id", mOrderId);
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url.build().toString();
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = mContext.getString(mOrderId == null ? R.string.share_app_title : R.string.share_voucher_title);
        message.description = mContext.getString(mOrderId == null ? R.string.share_app_description : R.string.share_voucher_description);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time gives each request its own transaction tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // WXSceneSession sends the page to a single chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api.sendReq(req);
    }
}
