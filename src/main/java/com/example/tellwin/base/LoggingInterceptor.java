package com.example.tellwin.base;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * At BODY (the one level) logs each request line with its body, then the status line with the
 * answer's body. Multipart bodies (uploads) are not written out.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private final Logger logger;

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String line = "--> " + request.method() + " " + request.url();
        RequestBody body = request.body();
        // Multipart bodies are only measured; contentLength is -1 when unknown.
        if (body instanceof MultipartBody) {
            line += " (multipart, " + body.contentLength() + " bytes)";
        } else if (body != null) {
            Buffer buffer = new Buffer();
            // The whole body is read into memory and decoded as UTF-8, binary or not.
            body.writeTo(buffer);
            line += "\n" + buffer.readUtf8();
        }
        logger.log(line);
        Response response = chain.proceed(request);
        // peekBody copies the body, so the caller can still read it, but the whole answer is
        // buffered.
        logger.log("<-- " + response.code() + " " + request.url() + "\n" + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
