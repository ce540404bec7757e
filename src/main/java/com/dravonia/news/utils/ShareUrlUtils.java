/*
 * Builds the share link. An empty share content returns the main share URL resource. Otherwise it
 * returns a fixed page URL with a query string of client, app version, package name, OS version,
 * current time, device model, the AppConfig qid/sqid values and the given source and news ids.
 */
package com.dravonia.news.utils;

import android.text.TextUtils;

import com.dravonia.news.R;
import com.dravonia.news.constant.AppConfig;
import com.dravonia.news.ui.base.NewsApplication;

public class ShareUrlUtils {

	public static String buildShareUrl(String shareContent,int source_id,String child_id){
		String shareUrl;
		if (TextUtils.isEmpty(shareContent)) {
			shareUrl= NewsApplication.getInstance().getString(R.string.share_main_url
			);
		}else{
			// The millisecond timestamp makes each generated link differ, even for the same news
			// item.
			String timeString = System.currentTimeMillis() + "";
			String params = "?client=201" + "&version="
					+ DeviceUtils.getVersionName(NewsApplication.getInstance())
					+ "&pversion=" + DeviceUtils.getAppPackageName(
					NewsApplication.getInstance())
					+ "&equipment=" + DeviceUtils.getSystemVersion()
					+ "&timestamp=" + timeString + "&link=0"
					+ "&pbrand=" + DeviceUtils.getDeviceModel();
			params += "&qid=" + AppConfig.qid;
			params += "&sqid=" + AppConfig.sqid;
			params += "&source_id=" +source_id;
			// shareContent only chooses the branch and is not added to the URL.
			params += "&news_id="+child_id;

			shareUrl="http://m.newsapp.example/share.html" + params;
		}

		return shareUrl;
	}

}
