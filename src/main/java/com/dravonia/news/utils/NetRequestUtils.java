/*
 * Static network helpers built on OkHttpUtils for GET/POST string requests and file downloads,
 * plus a multipart upload written by hand over HttpURLConnection on its own thread. String
 * responses are parsed as JSON to read "code". A code of 1000 or -1000 opens TokenInvalidActivity
 * in a new task and is reported as a failed result. Any other parsable body is reported as
 * success. The caller's id travels through each request so a single listener can tell responses
 * apart. The listener interfaces at the end define the callbacks for each kind of request.
 */
package com.dravonia.news.utils;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dravonia.news.ui.activity.TokenInvalidActivity;
import com.dravonia.news.ui.base.NewsApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import com.github.obsessive.library.utils.LogUtils;

public class NetRequestUtils {

    /**
     * Only chooses between post and get; the arguments pass through unchanged.
     */
    public static RequestCall request(boolean isPost, String url, Map<String, String> params, final int id, final RequestListener listener) {
        if (isPost) {
            return post(url, params, id, listener);
        } else {
            return get(url, params, id, listener);
        }
    }

    /**
     * Returns the built RequestCall, or null when building or executing it threw. In that case the
     * listener has already been told through onRequestError.
     */
    public static RequestCall get(final String url, Map<String, String> params, final int id, final RequestListener listener) {
        RequestCall requestCall = null;
        try {
            requestCall = OkHttpUtils.get().url(url).params(params).id(id).build();
            requestCall.execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id, int task_id) {
                    // A transport failure is logged and passed on with the id that the library
                    // supplies.
                    LogUtils.error("RequestUtil", e.getMessage() + "-" + id);
                    if (listener != null) {
                        listener.onRequestError(call, e, id);
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // Logs the full response body together with the id and url.
                    LogUtils.info("RequestUtil", response + ":id = " + id + "\r\t\nurl:" + url);
                    // A null or empty body is reported as onResponseResult(false) with no parsing.
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optInt gives 0 when "code" is missing or not numeric, so a JSON body
                            // with no code, such as {"data":1}, is reported as success.
                            int code = jsonObject.optInt("code");
                            if (code == 1000 || code == -1000) {// token无效
                                // FLAG_ACTIVITY_NEW_TASK is required because the activity starts
                                // from the application context, not from an activity.
                                Intent intent = new Intent(NewsApplication.getInstance(), TokenInvalidActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                NewsApplication.getInstance().startActivity(intent);
                                if (listener != null) {
                                    listener.onResponseResult(false, response, id);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResponseResult(true, response, id);
                                }
                            }
                        } catch (JSONException e) {

                            // A body that is not JSON is reported as a failed result.
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResponseResult(false, response, id);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onResponseResult(false, response, id);
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // Reports a synchronous failure with a null Call and a fixed id of 1000 in place
                // of the caller's id.
                listener.onRequestError(null, e, 1000);
            }
            requestCall = null;
        }
        return requestCall;
    }

    /**
     * Follows the same flow as get, but does not log, and skips the token screen for three fixed
     * URLs.
     */
    public static RequestCall post(final String url, Map<String, String> params, final int id, final RequestListener listener) {
        RequestCall requestCall = null;
        try {
            requestCall = OkHttpUtils.post().url(url).params(params).id(id).build();

            requestCall.execute(new StringCallback() {

                @Override
                public void onError(Call call, Exception e, int id, int task_id) {
                    if (listener != null) {
                        listener.onRequestError(call, e, id);
                    }
                }

                @Override
                public void onResponse(String response, int id) {

                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int code = jsonObject.optInt("code");
                            if (code == 1000 || code == -1000) {// token无效
                                // The URLs are matched by exact string equality. For these URLs
                                // the listener still gets false on a token code, but no activity
                                // starts.
                                if (!"http://api.newsapp.example/statinstall".equals(url) && !"http://api.newsapp.example/statopen".equals(url)
                                        && !"http://api.newsapp.example/selfuserinfo".equals(url)) {
                                    Intent intent = new Intent(NewsApplication.getInstance(), TokenInvalidActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    NewsApplication.getInstance().startActivity(intent);
                                }
                                if (listener != null) {
                                    listener.onResponseResult(false, response, id);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onResponseResult(true, response, id);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onResponseResult(false, response, id);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onResponseResult(false, response, id);
                        }
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                // The fixed id used here is 10000.
                listener.onRequestError(null, e, 10000);
            }
            requestCall = null;
        }
        return requestCall;
    }

    /**
     * The work runs on a newly started thread, so every UploadListener callback arrives on that
     * thread and not on the main thread. The listener is called with no null check, so it must be
     * non-null.
     */
    public static void upload(final String actionUrl, final Map<String, String> params, final Map<String, String> files,final UploadListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                DataOutputStream dos = null;
                String end = "\r\n";
                String twoHyphens = "--";
                // This value must match the boundary named in the Content-Type header below, or
                // the server cannot split the parts.
                String boundary = "----------HV2ymHFg03ehbqgZCaKO6jyH";  //数据分隔线
                try {
                    URL url = new URL(actionUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    // setDoOutput must be true before getOutputStream can send a request body.
                    conn.setDoOutput(true);//允许上传数据
                    conn.setDoInput(true);
                    conn.setUseCaches(false);
                    conn.setRequestMethod("POST");//Post方式往服务器传数据
                    conn.setRequestProperty("Connection", "Keep-Alive");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.setRequestProperty("Content-Type", "multipart/form-data" + "; boundary=" + boundary);
                    dos = new DataOutputStream(conn.getOutputStream());

                    /* 上传文本数据 */
                    if (params != null) {
                        // Each non-null value adds CRLF, "--" plus the boundary, CRLF, a
                        // Content-Disposition header, a blank line, then the value. Null values
                        // are skipped. For example, {"uid":"7"} yields
                        // "\r\n--<boundary>\r\nContent-Disposition: form-data;
                        // name=\"uid\"\r\n\r\n7".
                        StringBuffer sb = new StringBuffer();
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (value != null) {
                                sb.append("\r\n").append("--").append(boundary).append("\r\n");
                                sb.append("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n");
                                sb.append(value);
                            }
                        }
                        dos.write(sb.toString().getBytes("utf-8"));
                    }

                    /* 上传文件数据 */
                    if (files != null) {
                        // Each value is a file path. The map key becomes the form field name and
                        // File.getName becomes the filename.
                        for (Map.Entry<String, String> entry : files.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (value != null) {
                                File outFile = new File(value);
                                // The part's Content-Type comes from ContentType.match for this
                                // file.
                                String mimeType = ContentType.match(outFile);
                                StringBuffer sb = new StringBuffer();
                                sb.append("\r\n").append("--").append(boundary).append("\r\n");
                                sb.append("Content-Disposition:form-data; name=\"" + key + "\"; filename=\"" + outFile.getName() + "\"\r\n");
                                sb.append("Content-Type:" + mimeType + "\r\n\r\n");
                                dos.write(sb.toString().getBytes("utf-8"));
                                DataInputStream fStream = new DataInputStream(new FileInputStream(outFile));
                                try {
                                    int length = -1;
                                    // The total is read once with available() before reading and
                                    // passed unchanged as the denominator of every progress call.
                                    int fileLength= fStream.available();
                                    byte[] buffer = new byte[1024];
                                    // 每个文件单独统计已上传的字节数
                                    int curLength = 0;
                                    // Copies in 1024-byte chunks and reports the running count
                                    // after each one. A 2500-byte file reports 1024, 2048, then
                                    // 2500.
                                    while ((length = fStream.read(buffer)) != -1) {
                                        dos.write(buffer, 0, length);
                                        curLength+=length;
                                        listener.onUploadProgress(curLength,fileLength);
                                    }

                                } finally {
                                    // Closes the file stream even if writing to the connection
                                    // throws.
                                    fStream.close();
                                }
                            }
                        }
                    }
                    // 请求结束标志
                    dos.write(("\r\n" + twoHyphens + boundary + twoHyphens + end).getBytes());
                    // The delimiter just written, the boundary followed by "--", ends the
                    // multipart body. Flushing and closing sends all of it before the response
                    // code is requested.
                    dos.flush();
                    dos.close();

                    StringBuffer sb = new StringBuffer();
                    // Responses 200, 201 and 202 count as success and are read from the input
                    // stream. Any other code is read from the error stream. Either body is
                    // collected line by line, with "\n" added after each line.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() == HttpURLConnection.HTTP_CREATED
                            || conn.getResponseCode() == HttpURLConnection.HTTP_ACCEPTED) {
                        InputStream is = conn.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        listener.onUploadSuccess(sb.toString());
                    } else {
                        InputStream errorStream = conn.getErrorStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                        listener.onUploadFailure(sb.toString());
                    }
                } catch (Exception e) {
                    // Any exception, such as a bad URL or an I/O error, ends up here and is
                    // reported with its message, which may be null.
                    listener.onUploadFailure(e.getMessage());
                } finally {
                    if (conn != null) {
                        // Always releases the connection, whether the upload succeeded or failed.
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

	/**
	 * Callbacks for get and post. onRequestError covers transport or setup failures.
	 * onResponseResult carries the raw body with isSuccess false for an empty body, unparsable
	 * JSON or a token code.
	 */
	public interface RequestListener {

		void onRequestError(Call call, Exception e, int id);

		void onResponseResult(boolean isSuccess, String response, int id);
	}

	/**
	 * Upload callbacks, all called on the upload thread. Progress is counted per file, and exactly
	 * one of success or failure ends each upload.
	 */
	public interface UploadListener{
		void onUploadProgress(int curLength,int length);

		void onUploadSuccess(String backStr);

		void onUploadFailure(String backStr);
	}

    /**
     * With a null listener the call is built but not executed and is returned for the caller to
     * run. Otherwise FileCallBack saves the body as fileName inside dir.
     */
    public static RequestCall downloadFile(String url, String dir, String fileName, @Nullable final FileDownloadListener listener) {
        RequestCall requestCall = OkHttpUtils
                .get()
                .url(url)
                .build();
        if(null==listener){
            return requestCall;
        }
        requestCall.execute(new FileCallBack(dir, fileName) {
            @Override
            public void onError(Call call, Exception e, int id, int task_id) {
                if (listener != null) {
                    listener.onFileError(call, e, id, task_id);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtils.info("loadFile",response.getPath());
                if (listener != null) {
                    listener.onFileLoaded(response, id);
                }
            }

        });
        return requestCall;
    }
    /**
     * Same as downloadFile, but also forwards the library's progress callbacks.
     */
    public static RequestCall downloadFileWithProgress(String url, String dir, String fileName, @Nullable final DownloadProgressListener listener) {
        RequestCall requestCall = OkHttpUtils
                .get()
                .url(url)
                .build();
        if(null==listener){
            return requestCall;
        }
        requestCall.execute(new FileCallBack(dir, fileName) {

            @Override
            public void onError(Call call, Exception e, int id, int task_id) {
                if (listener != null) {
                    listener.onFileError(call, e, id, task_id);
                }
            }

            @Override
            public void onResponse(File response, int id) {
                LogUtils.info("loadFile",response.getPath());
                if (listener != null) {
                    listener.onFileLoaded(response, id);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // The listener cannot be null here, because the method returns before executing
                // when it is null.
                listener.onProgress(progress,total,id);
            }
        });
        return requestCall;
    }

	/**
	 * Download callbacks that include progress, the total and the caller's id.
	 */
	public interface DownloadProgressListener {
		void onProgress(float progress, long total, int id);
        void onFileLoaded(File file, int id);

		void onFileError(Call call, Exception e, int id, int task_id);
	}

    /**
     * Download callbacks for the saved file or the error only.
     */
    public interface FileDownloadListener {
        void onFileLoaded(File file, int id);

        void onFileError(Call call, Exception e, int id, int task_id);
    }
}
