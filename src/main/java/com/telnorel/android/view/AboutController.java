/*
 * Shows the About screen with release notes and offers an update when a fetched version differs
 * from the installed one. onCreate fills the screen and starts UpdateCheckTask, which stores the
 * fetched data in updateInfo and then calls onSetupDone. That method records the check time and,
 * when the versions differ, shows a dialog whose buttons pass this controller to download and
 * cancel listeners. showUpdateTipsDialog builds a separate install prompt on whichever controller
 * it is given.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.telnorel.android.R;

import java.io.File;

public class AboutController extends BaseController {
	private final String prefsName = "telnorel";
	
	/**
	 * Location of the update package on external storage.
	 */
	final String apkPath = Environment.getExternalStorageDirectory() + "/telnorel/install.apk";
	public ProgressDialog downloadProgressDialog = null; 
	AlertDialog.Builder updateDialogBuilder = null;
	/**
	 * Fetched version data. It stays null until UpdateCheckTask sets it, and a null array or null
	 * first element shows no dialog.
	 */
	String[] updateInfo;
	// 当前版本号
	private String currentVersion = "";
	public Handler handler = new AboutProgressHandler(this);
	public AboutController() {
		if (autoSearch) {
			// 判断telnorel.db是否存在
			String dbPath = Environment.getExternalStorageDirectory() + "/telnorel/telnorel.db";
			File f = new File(dbPath);
			f.exists();
		}
	}
	
	/**
	 * Builds the install prompt on the given controller and stores the builder in that
	 * controller's updateDialogBuilder field. OK goes to AboutInstallClickListener and Cancel to
	 * AboutInstallCancelListener, each holding the controller.
	 */
	static void showUpdateTipsDialog(AboutController controller) {
		controller.updateDialogBuilder = new AlertDialog.Builder(controller);
		controller.updateDialogBuilder
				.setIcon(R.drawable.dial_info_icon)
				.setTitle(controller.getString(R.string.title_update_tips_2))
				.setMessage(controller.getString(R.string.update_tips_6));
		controller.updateDialogBuilder.setPositiveButton(
				R.string.ok,
				new AboutInstallClickListener(controller))
				.setNegativeButton(R.string.cancel,
						new AboutInstallCancelListener(controller))
				.create()
				.show();
	}
	
	@Override
	public final void onSetupDone() {
		SharedPreferences appInfo = getSharedPreferences(prefsName, MODE_PRIVATE);
		
		appInfo.getLong("lastUpdateTime", System.currentTimeMillis());
		long currentTime = System.currentTimeMillis();
		
			// The check time is saved whatever the fetch gave, so a failed fetch still counts as a check.
			SharedPreferences.Editor spe = getSharedPreferences(prefsName, MODE_PRIVATE).edit();
			spe.putLong("lastUpdateTime", currentTime);
			spe.commit();
			
			// 最新版本信息: UpdateCheckTask fetched it into updateInfo before calling this
			try {
				// Element 0 is compared with versionName, element 1 goes into the message, and
				// element 3 is rendered as HTML. A shorter array throws and is caught below.
				// 显示更新对话框
				if (updateInfo != null && updateInfo[0] != null) {
					// 当前版本号
					try {
						currentVersion = this.getPackageManager().getPackageInfo(
								"com.telnorel.android", 0).versionName;
					} catch (PackageManager.NameNotFoundException e) {
						Log.e("Telnorel", "checkUpdate:" + e.getMessage());
					}
					
					// This is plain string inequality, not an ordering: installed "1.43" against
					// fetched "1.44" shows the dialog, against "1.43" it does not, and an older
					// fetched version would also show it. If the package lookup failed,
					// currentVersion keeps its earlier value, "" at first, so any non-empty
					// fetched version shows the dialog.
					if (!currentVersion.equals(updateInfo[0])) {
						updateDialogBuilder = new AlertDialog.Builder(this);
						updateDialogBuilder
								.setIcon(R.drawable.dial_info_icon)
								.setTitle(getString(R.string.title_update_tips))
								.setMessage(getString(R.string.update_tips_1)
										+ updateInfo[1]
										+ getString(R.string.update_tips_2)
										+ Html.fromHtml(updateInfo[3]));
						updateDialogBuilder.setPositiveButton(
								R.string.btn_update_now,
								new UpdateDownloadClickListener(this))
								.setNegativeButton(R.string.cancel,
										new CancelDialogClickListener(this))
								.create()
								.show();
						}
					}
			} catch (Exception e) {
				Log.e("Telnorel", "checkUpdate2:" + e.getMessage());
				e.printStackTrace();
			}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.about_layout);
		addMainMenu(this);
		TextView tv = (TextView)this.findViewById(R.id.more);
		// The release notes are a fixed HTML string, newest version first.
		tv.setText(Html.fromHtml("<br><b>v1.43<b><br>" +
				"1、地区数据更新；<br>" +
				"<br><b>v1.42<b><br>" +
				"1、下订单功能升级；<br>" +
				"<br><b>v1.41<b><br>" +
				"1、恢复下单时用户资料详细填写模式；<br>" +
				"2、提供免费短信提醒航班动态；<br>"
		));
		// The version file is fetched off the main thread; onSetupDone then runs on it.
		new UpdateCheckTask(this).execute();
	}
		
}
