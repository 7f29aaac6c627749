/* Stand-in for OkGo's HttpLoggingInterceptor: logs each call to java.util.logging under the given tag, as much as the
   print level asks (NONE: nothing). */
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = printLevel != Level.BASIC;
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + (headers ? "\n" + request.headers() : ""));
        Response response = chain.proceed(request);
        // At BODY only the response body is logged, cut at 1 MiB; OkGo also logs the request body
        // at BODY.
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url() + (headers ? "\n" + response.headers() : "")
                + (printLevel == Level.BODY ? response.peekBody(1024 * 1024).string() : ""));
        return response;
    }
}
