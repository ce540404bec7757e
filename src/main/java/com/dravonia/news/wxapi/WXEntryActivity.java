/*
 * Receives result intents from the opensdk library and turns each response into a broadcast inside
 * the app. onCreate builds the IWXAPI with AppConfig's app id and hands the launch intent to
 * handleIntent. onNewIntent does the same for intents that arrive while the activity is alive, so
 * it relies on wxApi having been set in onCreate. The library then calls onReq or onResp. onResp
 * logs the error code, wraps the response in InfoBaseResp, broadcasts it to this package and
 * finishes the activity.
 */
package com.dravonia.news.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.github.obsessive.library.utils.LogUtils;
import com.dravonia.news.bean.InfoBaseResp;
import com.dravonia.news.constant.AppConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.log("WXEntryActivity", "WXEntryActivityzc onCreate");
		wxApi = WXAPIFactory.createWXAPI(this, AppConfig.WEIXIN_APPID, false);

		// Passes the intent's payload back to onReq or onResp on this handler.
		wxApi.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		LogUtils.log("WXEntryActivity", "WXEntryActivityzc onNewIntent回调");
		// Replaces the stored intent so later getIntent calls return this one rather than the
		// launch intent.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		LogUtils.log("WXEntryActivity", "zc onReq回调");
	}

	@Override
	public void onResp(BaseResp resp) {
		LogUtils.log("WXEntryActivity", "zc onResp调用,errCode:" + resp.errCode + "===arg0" + String.valueOf(resp.getClass()));
		// The switch only logs; the broadcast below is sent whatever the error code is.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_UNSUPPORT:
				LogUtils.log("WXEntryActivity", "onResp:  >>>>>>>>>>>>  分享不支持错误");
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				LogUtils.log("WXEntryActivity", "onResp:  >>>>>>>>>>>>  分享被拒绝");
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				LogUtils.log("WXEntryActivity", "onResp:  >>>>>>>>>>>>  取消分享");
				break;
			case BaseResp.ErrCode.ERR_OK:
				LogUtils.log("WXEntryActivity", "onResp:  >>>>>>>>>>>>  分享成功");
				break;
			default:
				LogUtils.log("WXEntryActivity", "onResp:  >>>>>>>>>>>>  unknown");
				break;
		}

		// Forward the result as a broadcast, tagged by response type
		Intent intent = new Intent();
		InfoBaseResp infoBaseResp = new InfoBaseResp(resp);
		// A response of any other type leaves the action unset, and the intent is still broadcast.
		if (resp instanceof SendAuth.Resp) {
			intent.setAction("ACTION_WECHAT_AUTH_MESSAGE");
		} else if (resp instanceof SendMessageToWX.Resp) {
			intent.setAction("ACTION_WECHAT_SEND_MESSAGE");
		}

		intent.putExtra("onResp", infoBaseResp);
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());

		sendBroadcast(intent, null);

		LogUtils.log("WXEntryActivity", "zc onResp已经发送广播");
		// Closes the activity once the result has been sent, since onCreate sets no content view.
		finish();
	}
}
