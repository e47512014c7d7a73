/*
 * Streams the response body into a file and posts downloadProgress to the main thread at most
 * every 200 ms, plus a final post so the last size is always reported.
 */
package com.lzy.okgo.callback;

/*
 * Stand-in for OkGo 2.x com.lzy.okgo.callback.FileCallback, written from its caller
 * (BaseProtocol.loadDataFromByDownload): writes the body to destFileDir/destFileName and reports
 * downloadProgress on the main thread while it does.
 */

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import okhttp3.Response;

public abstract class FileCallback extends AbsCallback<File> {

    /** 两次进度回调之间的最小间隔（毫秒） */
    private static final long REFRESH_TIME = 200;

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(Response response) throws Exception {
        // With no directory given, this stub writes into the app's internal files directory,
        // whereas OkGo 2.x falls back to a "download" folder on external storage.
        File dir = destFileDir != null ? new File(destFileDir) : OkGo.getContext().getFilesDir();
        String fileName = destFileName;
        if (fileName == null || fileName.isEmpty()) {
            // 没给文件名时用url的最后一段
            List<String> segments = response.request().url().pathSegments();
            fileName = segments.get(segments.size() - 1);
        }
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, fileName);

        final long totalSize = response.body().contentLength();
        long currentSize = 0;
        long startTime = SystemClock.elapsedRealtime();
        long lastRefreshTime = 0;
        long postedSize = -1;
        byte[] buf = new byte[8192];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            fos = new FileOutputStream(file);
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                currentSize += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastRefreshTime >= REFRESH_TIME) {
                    lastRefreshTime = now;
                    postedSize = currentSize;
                    postProgress(currentSize, totalSize, currentSize * 1000 / Math.max(now - startTime, 1));
                }
            }
            fos.flush();
            // 最后一次进度总要送到
            if (postedSize != currentSize) {
                postProgress(currentSize, totalSize, currentSize * 1000 / Math.max(SystemClock.elapsedRealtime() - startTime, 1));
            }
        } finally {
            if (is != null) is.close();
            if (fos != null) fos.close();
            response.close();
        }
        return file;
    }

    private void postProgress(final long currentSize, final long totalSize, final long networkSpeed) {
        final float progress = totalSize > 0 ? currentSize * 1.0f / totalSize : 0;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }
        });
    }
}
