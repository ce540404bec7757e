// Stand-in for okhttputils (com.zhy.http.okhttp): POST with the params as a form body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        FormBody.Builder f = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Pairs with a null key or value are dropped, and unlike okhttputils no file parts
            // (addFile) can be sent.
            if (e.getKey() != null && e.getValue() != null) f.add(e.getKey(), e.getValue());
        }
        Request.Builder b = new Request.Builder().url(url).tag(tag).post(f.build());
        for (Map.Entry<String, String> e : headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
        return new RequestCall(b.build(), id);
    }
}
