// Stand-in for the ihsanbal LoggingInterceptor library (not served): an OkHttp interceptor that logs.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {

    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) {
            return chain.proceed(request);
        }
        // Writes one plain line per request and one per response with Log.println, adding headers
        // only at HEADERS, whereas the library prints its own multi-line format and can log
        // bodies.
        Log.println(builder.priority, builder.requestTag, request.method() + " " + request.url()
                + (builder.level == Level.HEADERS ? "\n" + request.headers() : ""));
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.println(builder.priority, builder.responseTag, response.code() + " " + request.url() + " ("
                + (System.nanoTime() - start) / 1000000 + " ms)"
                + (builder.level == Level.HEADERS ? "\n" + response.headers() : ""));
        return response;
    }

    public static class Builder {
        private boolean loggable;
        private Level level;
        private int priority = Log.INFO;
        private String requestTag;
        private String responseTag;

        /** Turns logging on or off. */
        public Builder c(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Log priority, as in {@link Log#println}. */
        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        /** Tag of request lines. */
        public Builder a(String tag) {
            this.requestTag = tag;
            return this;
        }

        /** Tag of response lines. */
        public Builder b(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
