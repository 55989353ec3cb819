/*
 * Offers a dialog to share or open a file. Both actions turn the file into a content URI through
 * the FileProvider authority "com.syvilor.syvilor.provider". Any failure, such as no app to handle
 * the intent, is caught and printed. sortFiles orders files with the newest first.
 */
package com.syvilor.syvilor.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.syvilor.syvilor.R;
import com.syvilor.syvilor.util.dialog.SimpleMsgDialog;

import java.io.File;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;

/**
 * 处理文件
 */
public class FileUtil {

    /**
     * 处理文件操作
     * @param context 上下文
     * @param file 源文件
     */
    public static void operateFile(Context context, File file) {
        SimpleMsgDialog dialog = new SimpleMsgDialog(context);
        dialog.setMessage(R.string.choose_operation)
                .setText(DialogInterface.BUTTON_NEGATIVE, R.string.share_file)
                .setText(DialogInterface.BUTTON_POSITIVE, R.string.open_file)
                .setOnClickListener((dialogInterface, which) -> {
                    dialogInterface.dismiss();
                    // Any button other than the negative one opens the file.
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        shareFile(file, context);
                    } else {
                        openFile(file, context);
                    }
                }).show();
    }

    /**
     * 打开文件
     *
     * @param file    文件
     * @param context 上下文
     */
    private static void openFile(File file, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The file must lie under a path set up for this provider authority; otherwise
            // getUriForFile throws and the catch below ends the action.
            Uri uri = FileProvider.getUriForFile(context, "com.syvilor.syvilor.provider", file);
            // This flag lets the app that receives the intent read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The MIME type is guessed from the file name's extension; an unknown extension gives
            // a null type.
            intent.setDataAndType(uri, URLConnection.getFileNameMap().getContentTypeFor(file.getAbsolutePath()));
            // The handlers are looked up once the intent holds its data and type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                grantUriPermission(context, uri, intent);
            }
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 分享文件
     *
     * @param file    文件所在位置
     * @param context 上下文
     */
    private static void shareFile(File file, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri = FileProvider.getUriForFile(context, "com.syvilor.syvilor.provider", file);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            context.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private static void grantUriPermission(Context context, Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, fileUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    /**
     * 按文件修改时间排序
     */
    public static void sortFiles(List<File> files) {
        // Sorts in place by modification time, newest first. It returns the sign of the long
        // difference rather than casting it to int, which could overflow. Example: f1 at 2000 and
        // f2 at 1000 give -1000, so the result is -1 and f1 comes first.
        Collections.sort(files, (f1, f2) -> {
            long diff = f2.lastModified() - f1.lastModified();
            if (diff > 0)
                return 1;
            else if (diff == 0)
                return 0;
            else
                return -1;
        });
    }
}
