/*
 * One shared OkHttpClient, made lazily by getInstance, carries every request. Each request method
 * only builds a GET, POST, PUT or DELETE with a form, JSON or no body, and passes it to send. send
 * enqueues the call, reads the reply on OkHttp's thread, turns it into the result and posts update
 * to the main looper through handler. A reply with an error status is still read and handed on.
 * Only a network failure, a parse error or a null result stops it, and then the callback is not
 * called.
 */
package com.norvalin.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.norvalin.model.HttpCallBack;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous requests on OkHttp's threads. The reply is parsed with Gson into the class the caller names (or
 * handed over as text) and given to HttpCallBack.update on the main thread; a request that fails or a reply that
 * does not parse is logged and not handed on.
 */
public class OkHttpUtils {

    private static final String TAG = "OkHttpUtils";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created on the first getInstance call, which is synchronized so concurrent first calls share
     * one instance.
     */
    private static OkHttpUtils instance;

    private final OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private OkHttpUtils() {
        // Connecting may take up to 15 s, and reading and writing up to 30 s each; a timeout ends
        // in onFailure.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /**
     * Hands out the shared client, so calls made on it share these timeouts and its connection
     * pool.
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * clazz names the Gson target type; passing null hands the reply over as a String.
     */
    public void getAsyn(Class<?> clazz, String url, HttpCallBack callBack) {
        send(new Request.Builder().url(url).get(), clazz, callBack);
    }

    /** Form post; the reply text is handed over as it is. */
    public void postAsyn(String url, Map<String, ?> params, HttpCallBack callBack) {
        send(new Request.Builder().url(url).post(form(params)), null, callBack);
    }

    public void postAsynMap(Class<?> clazz, String url, Map<String, ?> params, HttpCallBack callBack) {
        send(new Request.Builder().url(url).post(form(params)), clazz, callBack);
    }

    /**
     * Serializes params with Gson as one JSON object body.
     */
    public void postAsynJsom(Class<?> clazz, String url, Map<String, ?> params, HttpCallBack callBack) {
        send(new Request.Builder().url(url).post(json(params)), clazz, callBack);
    }

    public void postAsynJsomPut(Class<?> clazz, String url, Map<String, ?> params, HttpCallBack callBack) {
        send(new Request.Builder().url(url).put(json(params)), clazz, callBack);
    }

    public void postAsynJsomDelete(Class<?> clazz, String url, Map<String, ?> params, HttpCallBack callBack) {
        send(new Request.Builder().url(url).delete(json(params)), clazz, callBack);
    }

    /** Posts a JSON text; the reply text is handed over as it is. */
    public void postAsynJson(String url, String json, HttpCallBack callBack) {
        send(new Request.Builder().url(url).post(RequestBody.create(JSON, json)), null, callBack);
    }

    /**
     * A null value is sent as an empty field, e.g. {a=1, b=null} gives a=1&b=; params itself must
     * not be null.
     */
    private RequestBody form(Map<String, ?> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            builder.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return builder.build();
    }

    private RequestBody json(Map<String, ?> params) {
        return RequestBody.create(JSON, gson.toJson(params));
    }

    private void send(Request.Builder builder, final Class<?> clazz, final HttpCallBack callBack) {
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, call.request().url() + " failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it; this runs on OkHttp's thread, not
                // the main thread.
                String body = response.body().string();
                final Object result;
                if (clazz == null) {
                    result = body;
                } else {
                    try {
                        // Gson returns null for an empty body, which the check below catches.
                        result = gson.fromJson(body, clazz);
                    } catch (Exception e) {
                        Log.e(TAG, call.request().url() + " reply does not parse: " + e);
                        return;
                    }
                }
                // An empty body or a JSON null lands here; the status code is logged because
                // nothing else checks it.
                if (result == null) {
                    Log.e(TAG, call.request().url() + " empty reply, HTTP " + response.code());
                    return;
                }
                // Posting to the main looper's handler makes update run on the UI thread; result
                // is final so the Runnable can capture it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.update(result);
                    }
                });
            }
        });
    }
}
