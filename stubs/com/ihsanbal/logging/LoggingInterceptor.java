// Stand-in for ihsanbal's LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor, JitPack only):
// an OkHttp interceptor that writes each request and response to android.util.Log.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class LoggingInterceptor implements Interceptor {
    private final String tag;
    private final Level level;
    private final int type;

    private LoggingInterceptor(Builder builder) {
        this.tag = builder.tag;
        this.level = builder.level;
        this.type = builder.type;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder out = new StringBuilder("Request ").append(request.method()).append(' ').append(request.url());
        appendHeaders(out, request.headers());
        RequestBody body = request.body();
        if (body != null) {
            if (body.contentType() != null) {
                out.append("\nContent-Type: ").append(body.contentType());
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // The body goes out as raw text, while the library pretty-prints JSON bodies.
            out.append("\nBody: ").append(buffer.readUtf8());
        }
        Log.println(type, tag + "-Request", out.toString());

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        out = new StringBuilder("Response ").append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)");
        appendHeaders(out, response.headers());
        if (response.body() != null) {
            out.append("\nBody: ").append(response.peekBody(Long.MAX_VALUE).string());
        }
        Log.println(type, tag + "-Response", out.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder out, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            out.append('\n').append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }

    public static class Builder {
        private String tag = "LoggingI";
        private Level level = Level.BASIC;
        private int type = Log.INFO;

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** Log priority, as android.util.Log's VERBOSE .. ERROR. */
        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
