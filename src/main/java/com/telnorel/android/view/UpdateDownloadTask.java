/*
 * Downloads an update package in the background into controller.apkPath and sends the percent done
 * to controller.handler as it goes. onPreExecute shows the download dialog, and doInBackground
 * downloads from the first URL passed in. onPostExecute dismisses the dialog, then either reports
 * a failure or shows the update tips. The task's result is the path string on success and null on
 * any failure.
 */
package com.telnorel.android.view;

import android.os.AsyncTask;
import android.os.Message;

import com.telnorel.android.R;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class UpdateDownloadTask extends AsyncTask {

	private AboutController controller;

	UpdateDownloadTask(final AboutController theController) {
		this.controller = theController;
	}

	/**
	 * Downloads the package to apkPath: the path when it is all there, null when the download failed.
	 */
	private String downloadFile(final String... urls) {
		InputStream input = null;
		OutputStream output = null;
		try {
			URL url = new URL(urls[0]);
			URLConnection connection = url.openConnection();
			connection.connect();

			int fileLength = connection.getContentLength();

			// A size below ten bytes, or none (-1), counts as a failed download.
			if (fileLength < 10) {
				return null;
			}
			input = new BufferedInputStream(connection.getInputStream());
			// The output file is opened only after the size check passes, so a rejected download
			// leaves any existing file at apkPath untouched.
			output = new FileOutputStream(controller.apkPath);

			// The file is read in 1 KB chunks, and each chunk sends one progress message.
			byte[] datas = new byte[1024];

			long total = 0;

			int count = 0;
			while ((count = input.read(datas)) != -1) {
				total += count;
				// Report the download progress in percent
				Message msg = new Message();
				// total is a long, so total * 100 does not overflow for large files; 512 of 2048
				// bytes gives 25, and the last chunk gives 100.
				msg.arg1 = Integer
						.valueOf("" + (int) ((total * 100) / fileLength));
				// Each chunk sends a new Message, and the handler reads the percent from arg1.
				controller.handler.sendMessage(msg);
				output.write(datas, 0, count);
			}

			output.flush();
			output.close();
			input.close();

		} catch (Exception e) {
			e.printStackTrace();
			// Any error, from the URL to the final close, turns the result into null, which
			// onPostExecute reports as a failure.
			return null;
		} finally {
			// Closes what an error left open; closing a closed stream does nothing.
			try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return controller.apkPath;

	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// Only the first parameter is used as the download URL.
		return downloadFile((String[]) params);
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// The progress dialog is dismissed before either follow-up dialog opens, so the two are
		// never on screen together.
		controller.downloadProgressDialog.dismiss();

		// A failed download is reported instead of offering to install a missing or partial file.
		if (result == null) {
			controller.showConfirmDialog(controller
					.getString(R.string.title_alert), controller
					.getString(R.string.update_tips_7),
					new DismissDialogClickListener(this));
		} else {
			AboutController.showUpdateTipsDialog(controller);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		controller.downloadProgressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(final Object... values) {
	}
}
