/*
 * Downloads a package from a URL into the controller's apkPath on a background thread and reports
 * percentage progress to the controller's handler. onPreExecute shows the controller's download
 * progress dialog, and doInBackground runs downloadFile. onPostExecute then dismisses the dialog
 * and either offers a retry or shows the update tips dialog. The controller's apkPath, handler,
 * dialog and strings are all shared with this task.
 */
package com.telnorel.android.view;

import android.os.AsyncTask;
import android.os.Message;

import com.telnorel.android.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Async task
 */
final class ApkDownloadTask extends AsyncTask {

    /**
     * Supplies the target path, the progress handler, the dialog and the string lookups; it is set
     * once in the constructor.
     */
    final SplashController controller;

    ApkDownloadTask(SplashController controller) {
        this.controller = controller;
    }

    /**
     * Downloads the package to apkPath: the path when it is all there, null when the download failed.
     */
    private String downloadFile(String... as) {
        InputStream is = null;
        OutputStream os = null;
        try {
            // 新建URL
            URL url = new URL(as[0]);
            // 连接
            URLConnection urlcon = url.openConnection();
            // The connection is opened before the content length is read, because getContentLength
            // reports the server's declared size.
            urlcon.connect();
            // 获取文件大小
            int filesize = urlcon.getContentLength();
            // A size below ten bytes, or none (-1), counts as a failed download.
            if (filesize < 10) {
                return null;
            }
            // 建立输入流
            is = new BufferedInputStream(urlcon.getInputStream());
            // 新建本地文件
            new File(controller.apkPath).getParentFile().mkdirs();
            // FileOutputStream replaces any existing file at apkPath, so a retry starts from an
            // empty file.
            os = new FileOutputStream(controller.apkPath);
            // 开始下载
            byte[] buf = new byte[1024];
            int count = 0;
            long cumulative = 0;
            // Each chunk is reported before it is written, so a progress value can run one chunk
            // ahead of the bytes on disk.
            while ( (count = is.read(buf)) != -1) {
                cumulative += count;
                Message message = new Message();
                // Percent is computed on a long, so the multiply by 100 cannot overflow for large
                // files; e.g. filesize 2048, after the first 1024 bytes, 102400 / 2048 = 50 goes
                // into arg1.
                message.arg1 = Integer.valueOf("" + (int)(cumulative * 100 / filesize));
                controller.handler.sendMessage(message);
                os.write(buf, 0, count);
            }
            // 结束
            os.flush();
            os.close();
            is.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // Closes what an error left open; closing a closed stream does nothing.
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // Reached only when the loop ended without an exception; any failure has already returned
        // null.
        return controller.apkPath;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast holds only when the caller passed a real String[] to execute; element 0 is the
        // URL.
        return downloadFile((String[]) params);
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
    }

    @Override
    protected final void onPostExecute(Object result) {
        // 下载结束时，进度条消失，并弹出Alert框提示用户
        controller.downloadProgressDialog.dismiss();
        // A failed download offers the version check again instead of installing a missing or partial file.
        if (result == null) {
            // The retry listener is given this task, so it can reach the same controller.
            controller.showConfirmDialog(controller.getString(R.string.title_alert), controller
                    .getString(R.string.update_tips_7), new DismissAndRetryListener(this));
        } else {
            // A non-null result means apkPath holds the whole file.
            SplashController.showUpdateTipsDialog(controller);
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown on the UI thread before doInBackground starts, and it stays open
        // until onPostExecute dismisses it.
        controller.downloadProgressDialog.show();
    }

}
