// Stand-in for okhttputils (com.zhy.http.okhttp): common part of the request builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers = new LinkedHashMap<>();
    protected Map<String, String> params = new LinkedHashMap<>();
    protected int id;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    /**
     * In this stub, headers and params merge into what was added before, whereas okhttputils'
     * builders replace the whole map here and drop earlier addHeader or addParams entries.
     */
    public T headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return (T) this;
    }

    public T addHeader(String key, String val) {
        headers.put(key, val);
        return (T) this;
    }

    public T params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (T) this;
    }

    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
