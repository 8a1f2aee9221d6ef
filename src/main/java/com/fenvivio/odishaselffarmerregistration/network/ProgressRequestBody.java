package com.fenvivio.odishaselffarmerregistration.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Request body that streams a file and reports the share written so far. Every callback is posted
 * to the main thread, so callers may touch views from them. The body is written once for each
 * writeTo call, so a logging interceptor that reads the body makes the callbacks run twice.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int CHUNK_SIZE = 2048;
    private static final MediaType CONTENT_TYPE = MediaType.parse("image/*");

    private final File file;
    private final UploadCallbacks listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();

        void uploadStart();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return CONTENT_TYPE;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    /**
     * uploadStart comes first, then onProgressUpdate each time the whole percentage changes, then
     * onFinish. A read or write failure calls onError and is rethrown.
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = file.length();
        post(new Runnable() {
            @Override
            public void run() {
                listener.uploadStart();
            }
        });
        byte[] buffer = new byte[CHUNK_SIZE];
        long uploaded = 0;
        int lastPercent = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                final int percent = total > 0 ? (int) (100 * uploaded / total) : 100;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressUpdate(percent);
                        }
                    });
                }
            }
        } catch (IOException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError();
                }
            });
            throw e;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }

    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }
}
