/*
 * Downloads a boot advert video, whose URL comes in the "adverVideo" extra, into
 * AdvertConfig.bootAdvertPath, using the last URL path segment as the file name. The listener
 * ignores both success and error, so nothing records whether the file arrived.
 */
package com.dravonia.news.advertisement.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.dravonia.news.advertisement.cache.AdvertConfig;
import com.dravonia.news.utils.FormatUtils;
import com.dravonia.news.utils.NetRequestUtils;

import java.io.File;

import okhttp3.Call;

/**
 * 广告视频服务
 */

public class AdverVideoDownService extends IntentService {


    public AdverVideoDownService() {
        this("com.dravonia.news.advertisement.service.AdverVideoDownService");
    }

    public AdverVideoDownService(String name) {
        super(name);

    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        if (intent != null) {

            String adverVideoUrl = intent.getStringExtra("adverVideo");

            if (adverVideoUrl != null) {
                // Normalised before splitting, so the file name comes from the final URL.
                adverVideoUrl = FormatUtils.ensureHttpScheme(adverVideoUrl);
                String fileName = adverVideoUrl.split("[/]")[adverVideoUrl.split("[/]").length - 1];

                NetRequestUtils.downloadFile(adverVideoUrl, AdvertConfig.bootAdvertPath, fileName, new NetRequestUtils.FileDownloadListener() {
                    @Override
                    public void onFileLoaded(File response, int id) {

                    }

                    @Override
                    public void onFileError(Call call, Exception e, int id, int taskId) {

                    }
                });
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
