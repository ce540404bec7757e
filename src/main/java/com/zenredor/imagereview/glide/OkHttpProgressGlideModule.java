/*
 * Glide module that swaps Glide's URL loader for one built on an OkHttp client whose network
 * interceptor wraps each response body so that its reads are counted. Each read reports the
 * running total and the content length to one ProgressDispatcher. The dispatcher looks up a UI
 * listener registered by URL string through addListener, thins the updates by percentage step and
 * posts them to the main thread. The listener and step maps are static and shared by all loads;
 * removeListener drops both entries for a URL.
 */
package com.zenredor.imagereview.glide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class OkHttpProgressGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    private interface ProgressListener {
        void onProgress(HttpUrl url, long bytesRead, long expectedLength);
    }

    private static class ProgressDispatcher implements ProgressListener {
        /**
         * Keyed by the request URL as HttpUrl.toString prints it, so the string given to
         * addListener must match that form exactly or no progress is delivered.
         */
        private static final Map<String, UiProgressListener> listeners = new ConcurrentHashMap<>();
        /**
         * Holds the last notified progress step for each URL.
         */
        private static final Map<String, Long> lastProgressSteps = new ConcurrentHashMap<>();

        private final Handler handler;

        ProgressDispatcher() {
            // Reads happen on whatever thread consumes the body; posting through a main-looper
            // handler moves updateProgress onto the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        static void forget(String url) {
            listeners.remove(url);
            lastProgressSteps.remove(url);
        }

        static void register(String url, UiProgressListener uiProgressListener) {
            listeners.put(url, uiProgressListener);
        }

        @Override
        public void onProgress(HttpUrl url, final long bytesRead, final long expectedLength) {
            final String key = url.toString();
            final UiProgressListener listener = listeners.get(key);
            if (listener == null) {
                return;
            }

            // A read that reaches the content length ends the download, so both entries are
            // dropped; the listener was already fetched and still gets this final update. An
            // unknown length of -1 also meets this test, so then the first read unregisters the
            // listener.
            if (expectedLength <= bytesRead) {
                forget(key);
            }

            if (shouldNotify(key, bytesRead, expectedLength, listener.getMultiplier())) {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        listener.updateProgress(bytesRead, expectedLength);
                    }
                });
            }
        }

        //计算百分比，返回是否需要调用updateProgress
        private boolean shouldNotify(String key, long bytesRead, long expectedLength, float multiplier) {
            // The first zero-byte report and the final report always notify, and so does a zero
            // multiplier; the multiplier check also keeps the division below off zero.
            if (multiplier == 0f || bytesRead == 0 || expectedLength == bytesRead) {
                return true;
            }

            //处理百分比改变
            long progressStep = (long) (100.0f * bytesRead / expectedLength / multiplier);
            // progressStep is a step number. With multiplier 1, 512 of 2048 bytes gives 25 and
            // only a change of the whole percent notifies again. With multiplier 5, the steps are
            // 5% wide (0 to 20).
            Long lastStep = lastProgressSteps.get(key);
            if (lastStep != null) {
                if (progressStep == lastStep) {
                    return false;
                }
            }

            // Stored even on the first step, so the next read that lands on the same step is
            // suppressed.
            lastProgressSteps.put(key, progressStep);
            return true;
        }
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ProgressListener listener;
        private final HttpUrl url;
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(HttpUrl url, ResponseBody responseBody, ProgressListener listener) {
            this.url = url;
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                // Built once and cached, so repeated source() calls share one buffer and one
                // running byte count.
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                // Lives in the anonymous source, so each response body keeps its own running
                // total.
                long totalBytes = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    final long fullLength = responseBody.contentLength();
                    if (bytesRead == -1) { // this source is exhausted
                        // Setting the total to the full length makes the dispatcher see end of
                        // stream as completion; with an unknown length the total becomes -1.
                        totalBytes = fullLength;
                    } else {
                        totalBytes += bytesRead;
                    }
                    // Reported on every read, the final -1 read included; the dispatcher decides
                    // which reports reach the UI.
                    listener.onProgress(url, totalBytes, fullLength);
                    return bytesRead;
                }
            };
        }
    }

    private static Interceptor createInterceptor(final ProgressListener listener) {
        return (Interceptor.Chain chain) -> {
            final Request request = chain.request();
            final Response response = chain.proceed(request);
            // Only the body is replaced; status and headers pass through, and the URL of this
            // network request is the key the dispatcher looks up.
            return response.newBuilder()
                    .body(new ProgressResponseBody(request.url(), response.body(), listener))
                    .build();
        };
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // A network interceptor runs once per network request, so after a redirect the reported
        // URL is the redirect target, which must itself be registered to get progress.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 增加拦截器，用于监听下载进度
        builder.networkInterceptors().add(createInterceptor(new ProgressDispatcher()));

        // Replacing the GlideUrl to InputStream loader sends every such Glide load through this
        // client, so all network images are counted.
        registry.replace(GlideUrl.class, InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(builder.build()));
    }

    public static void removeListener(String url) {
        ProgressDispatcher.forget(url);
    }

    public interface UiProgressListener {
        void updateProgress(long bytesRead, long expectedLength);

        float getMultiplier();
    }

    /**
     * A later call with the same URL replaces the earlier listener, since the map holds one
     * listener per key.
     */
    public static void addListener(String url, final UiProgressListener listener) {
        ProgressDispatcher.register(url, listener);
    }
}
