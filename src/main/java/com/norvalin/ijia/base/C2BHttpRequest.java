/*
 * Sends a GET or a POST through the shared OkHttp client and hands the reply text, or null on any
 * failure, to one HttpListener on the main thread with the caller's request id. postHttpResponse
 * turns xUtils RequestParams into a form or multipart body. Both entry points meet in send, which
 * builds the request, may show a shared loading dialog and enqueues the call. deliver and the
 * dialog methods run only on the main-looper handler, so the pending counter and the dialog field
 * are touched from one thread.
 */
package com.norvalin.ijia.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.norvalin.util.MD5Util;
import com.norvalin.util.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The legacy server calls: a GET or a form (multipart with files) POST on a background thread, whose reply text
 * (null when the request failed) goes to the HttpListener on the main thread with the caller's request id. Made
 * with a Context it shows a loading dialog meanwhile, unless setShow(false).
 */
public class C2BHttpRequest {

    private static final String TAG = "C2BHttpRequest";
    private static final String SALT = "YOUR_API_SALT";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private HttpListener listener;
    private boolean show = true;
    private ProgressDialog dialog;
    /**
     * Counts the requests that showed the dialog and have not yet delivered; the one dialog stays
     * up until this drops to zero, so two overlapping calls dismiss it only after the second
     * replies.
     */
    private int pending;

    public C2BHttpRequest() {
    }

    public C2BHttpRequest(HttpListener listener) {
        this.listener = listener;
    }

    public C2BHttpRequest(Context context, HttpListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /** The request signature (FKEY): MD5 of the id, the timestamp and the app's salt. */
    public String getKey(String id, String timestamp) {
        return MD5Util.MD5Encode(id + timestamp + SALT);
    }

    public void getHttpResponse(String url, int reqId) {
        send(url, null, reqId);
    }

    public void postHttpResponse(String url, RequestParams params, int reqId) {
        RequestBody body;
        Map<String, File> files = params.getFileParams();
        // With no files a url-encoded form is enough; any file switches the whole body to
        // multipart, which carries the text fields as form-data parts too.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                // Null values are sent as empty strings rather than passed to the builder.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                // A file without a registered MIME type is sent as generic binary.
                String type = params.getFileMimeType(e.getKey());
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), e.getValue()));
            }
            body = multipart.build();
        }
        send(url, body, reqId);
    }

    /** GET when body is null, else POST. */
    private void send(String url, RequestBody body, final int reqId) {
        final Request request;
        try {
            request = body == null ? new Request.Builder().url(url).get().build()
                    : new Request.Builder().url(url).post(body).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad url " + url);
            deliver(null, reqId, false);
            return;
        }
        // The dialog needs an Activity window, so a context of any other kind, or none, skips it
        // without notice.
        final boolean withDialog = show && context instanceof Activity;
        if (withDialog) {
            // This is posted before the call is enqueued, so on the main looper's FIFO queue the
            // show runs ahead of the matching hide from deliver.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showDialog();
                }
            });
        }
        OkHttpUtils.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, request.url() + " failed: " + e);
                deliver(null, reqId, withDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    Log.e(TAG, request.url() + " failed: " + e);
                    deliver(null, reqId, withDialog);
                    return;
                }
                // A non-2xx reply is read but reported as null, the same as a network failure, so
                // listeners never see error bodies.
                if (!response.isSuccessful()) {
                    Log.e(TAG, request.url() + " HTTP " + response.code());
                    body = null;
                }
                deliver(body, reqId, withDialog);
            }
        });
    }

    private void deliver(final String result, final int reqId, final boolean withDialog) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (withDialog) {
                    hideDialog();
                }
                // A request with no listener, such as one made with the no-argument constructor,
                // still runs and drops its reply.
                if (listener != null) {
                    listener.OnResponse(result, reqId);
                }
            }
        });
    }

    private void showDialog() {
        pending++;
        Activity activity = (Activity) context;
        // A finishing activity gets no dialog, yet pending still counts the request, so the later
        // hide keeps the counter balanced.
        if (dialog == null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("加载中...");
            dialog.show();
        }
    }

    private void hideDialog() {
        if (--pending <= 0 && dialog != null) {
            pending = 0;
            // Dismissing on a finishing activity's window is skipped. The reference is dropped
            // either way, so the next request builds a fresh dialog.
            if (dialog.isShowing() && !((Activity) context).isFinishing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
