/*
 * Stand-in for OkGo 3.x (com.lzy.okgo), which no registry reachable here serves: a callback that
 * writes the response body to destFileDir/destFileName, reports each written chunk through
 * downloadProgress on the main looper, and hands back the written File as the body.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mDestFileDir;
    private final String mDestFileName;

    public FileCallback(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        File dir = new File(mDestFileDir);
        dir.mkdirs();
        File file = new File(dir, mDestFileName);
        ResponseBody body = response.body();
        long totalSize = body.contentLength();
        long currentSize = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                currentSize += read;
                // A fresh object per chunk, since the main looper reads it later.
                Progress progress = new Progress();
                progress.filePath = file.getAbsolutePath();
                progress.totalSize = totalSize;
                progress.currentSize = currentSize;
                mHandler.post(() -> downloadProgress(progress));
            }
        }
        return file;
    }
}
