/*
 * Copies this process's log to a file in the app's files dir (log/logcat_<date>.log) by reading
 * the output of the logcat program on a background thread. Where no logcat program can be run the
 * capture ends quietly and the app carries on.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogcatHelper {
    private static final String TAG = "LogcatHelper";
    private static LogcatHelper mInstance;
    private final File mLogDir;
    private LogDumper mLogDumper;

    private LogcatHelper(Context context) {
        mLogDir = new File(context.getFilesDir(), "log");
    }

    public static LogcatHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new LogcatHelper(context);
        }
        return mInstance;
    }

    /**
     * Starts a capture unless one is running; each start appends to the file of the day.
     */
    public void start() {
        if (mLogDumper == null) {
            String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            mLogDumper = new LogDumper(new File(mLogDir, "logcat_" + date + ".log"));
            mLogDumper.start();
        }
    }

    public void stop() {
        if (mLogDumper != null) {
            mLogDumper.stopLogs();
            mLogDumper = null;
        }
    }

    private static class LogDumper extends Thread {
        private final File mFile;
        private volatile boolean mRunning = true;
        private volatile Process mProcess;

        LogDumper(File file) {
            mFile = file;
        }

        void stopLogs() {
            mRunning = false;
            Process process = mProcess;
            if (process != null) {
                process.destroy();
            }
        }

        @Override
        public void run() {
            FileOutputStream out = null;
            try {
                mFile.getParentFile().mkdirs();
                mProcess = Runtime.getRuntime().exec(new String[]{
                        "logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
                BufferedReader reader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
                out = new FileOutputStream(mFile, true);
                String line;
                while (mRunning && (line = reader.readLine()) != null) {
                    out.write((line + "\n").getBytes());
                }
            } catch (IOException e) {
                Log.w(TAG, "log capture stopped: " + e.getMessage());
            } finally {
                if (mProcess != null) {
                    mProcess.destroy();
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
    }
}
