/* Replacement for ihsanbal's LoggingInterceptor: logs each request line and answer status (BASIC). */
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Level level;

    private LoggingInterceptor(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) return chain.proceed(request);
        long start = System.nanoTime();
        // HEADERS and BODY log only these two lines here, unlike the library, which also logs
        // headers and bodies at those levels.
        Log.i("LoggingI", "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        Log.i("LoggingI", "<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1_000_000 + " ms)");
        return response;
    }

    public static class Builder {
        private Level level = Level.BASIC;

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(level);
        }
    }
}
