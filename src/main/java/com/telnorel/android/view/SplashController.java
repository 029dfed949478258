/*
 * Startup screen: it shows a full-screen splash with a progress indicator sized for screen density
 * and posts SplashStartRunnable after three seconds. onSetupDone fetches remote version info; a
 * differing version opens an update dialog, while a match migrates the local config database and
 * calls navigateNext, which opens the index screen or an advertisement screen. Static helpers
 * expose updateConfig and the install dialog to the listener classes in this package.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.FlightDataParser;
import com.telnorel.android.util.MigrationScripts;

import java.io.File;
import java.io.InputStream;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class SplashController extends BaseController {
	
	
	String[] versionInfo;
	final String apkPath = Environment.getExternalStorageDirectory()
			+ "/telnorel/install.apk";
	public ProgressDialog downloadProgressDialog = null;
	AlertDialog.Builder updateDialogBuilder = null;
	
	public String currentVersion = "";
	
	public SplashController() {
		if (autoSearch) {
			new File(Environment.getExternalStorageDirectory()
					+ "/telnorel/telnorel.db").exists();
		}
	}
	
	static void runUpdateConfig(SplashController controller, String newVersion) {
		controller.updateConfig(newVersion);
	}
	
	/**
	 * Creates the config table, seeds it when empty, then applies the migration script keyed
	 * oldVersion + "to" + newVersion if one exists, e.g. stored "1.0" and new "1.1" look up
	 * "1.0to1.1".
	 */
	private void updateConfig(String newVersion){
		ConfigDao configDao = new ConfigDao(this);
		configDao.executeScript(MigrationScripts.scripts.get("config_create"));
		if(configDao.getConfig() == null){
			configDao.executeScript(MigrationScripts.scripts.get("config"));
		}
		Config existConfig = configDao.getConfig();
		if(existConfig!=null){
			if(MigrationScripts.scripts.containsKey(existConfig.getVersion()+"to"+newVersion)){
				configDao.executeScript(MigrationScripts.scripts.get(existConfig.getVersion()+"to"+newVersion));
				
				// The stored version is bumped only after a matching migration runs, and ad_read
				// is cleared at the same time.
				configDao.executeScript("UPDATE config SET version='"+newVersion+"'");
				
				SharedPreferences settings = getSharedPreferences("telnorel", Context.MODE_PRIVATE);
				SharedPreferences.Editor settingsEditor = settings.edit();
				settingsEditor.putString("ad_read", "");
				settingsEditor.commit();
			}
			
			// existConfig still holds the version read before the migration, so any version
			// difference reloads the raw line script, even right after a migration.
			if(!existConfig.getVersion().equals(newVersion)){
				String sql = "";
				InputStream inputStream = null;	
				try{            

					inputStream = this.getResources().openRawResource(R.raw.line); 

					// available() is taken as the whole resource size and a single read fills the
					// buffer; if reading fails, the error is only printed, sql stays empty and no
					// script runs.
					byte[] readStream = new byte[inputStream.available()];            
					inputStream.read(readStream);            
					sql = EncodingUtils.getString(readStream, "UTF-8") ;            
					inputStream.close();                      

				} catch (Exception e) {            

					e.printStackTrace();        
				}
				if(sql!=null && !sql.equals(""))
					configDao.executeScript(sql);
			}
		} 
	}
	
	static void showUpdateTipsDialog(SplashController controller) {
		controller.updateDialogBuilder = new AlertDialog.Builder(controller);
		controller.updateDialogBuilder.setIcon(R.drawable.dial_info_icon)
				.setTitle(controller.getString(R.string.title_update_tips_2))
				.setMessage(controller.getString(R.string.update_tips_6));
		controller.updateDialogBuilder.setPositiveButton(
				R.string.ok, new SplashInstallClickListener(controller))
				.setNegativeButton(R.string.cancel, new SplashInstallCancelListener(controller)).create()
				.show();
	}
	
	public final void navigateNext(){
		// adDate is a fixed non-empty date, so the fallback to today's date does not apply and
		// ad_time is that date.
		String adDate = "2011-11-01";
		if( adDate.equals("") )
			adDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd");
		SharedPreferences settings = getSharedPreferences("telnorel", Context.MODE_PRIVATE);
		SharedPreferences.Editor settingsEditor = settings.edit();
		settingsEditor.putString("ad_flag", "true");
		settingsEditor.putString("ad_time", adDate);
		settingsEditor.commit();
		//进入应用 或 广告
		SharedPreferences settingsAd = getSharedPreferences("telnorel", Context.MODE_PRIVATE);

		String ad_flag = settingsAd.getString("ad_flag", "");
		String ad_time = adDate;
		String ad_read = settingsAd.getString("ad_read", "");
		
		// The ad screen opens only when ad_flag is set, ad_read is empty and ad_time is not
		// earlier than now; every other case goes to the index screen.
		if( !ad_flag.equals("") ){
			if( ad_read != null && !ad_read.equals("") ) {
				startActivity(new Intent(this, IndexController.class));
			    finish();
			}		
			else if( DateUtil.parseDate(ad_time, "yyyy-MM-dd").getTime() < (new Date()).getTime() ){
				startActivity(new Intent(this, IndexController.class));
			    finish();
			}
			else{
				startActivity(new Intent(this, AdFaceController.class));
			    finish();
			    // The fade transition is applied after finish so the new screen fades in over the
			    // closing splash.
			    overridePendingTransition(R.anim.fade,R.anim.hold);
			}
		}
		else{
			startActivity(new Intent(this, IndexController.class));
		    finish();
		}
	}
	
	@Override
	public final void onSetupDone() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// lastUpdate defaults to now when absent and is read before the new timestamp overwrites
		// it.
		long lastUpdate = getSharedPreferences("telnorel", Context.MODE_PRIVATE).getLong(
				"lastUpdateTime", System.currentTimeMillis());
		long nextUpdate = System.currentTimeMillis();
		SharedPreferences settings = getSharedPreferences("telnorel", Context.MODE_PRIVATE);
		SharedPreferences.Editor settingsEditor = settings.edit();
		settingsEditor.putLong("lastUpdateTime", nextUpdate);
		settingsEditor.commit();
		
		try {
			this.versionInfo = FlightDataParser.fetchVersionInfo();
			// versionInfo[0] is the remote version; the dialog also reads entries 1 and 3, so the
			// fetched array needs at least four entries.
			if(this.versionInfo!=null && this.versionInfo[0]!=null){
				try{
				    PackageManager manager = getPackageManager();
				    PackageInfo info = manager.getPackageInfo("com.telnorel.android", 0);
				    currentVersion = info.versionName;
				}
				catch(PackageManager.NameNotFoundException e){
					Log.e("Telnorel", "checkUpdate:" + e.getMessage());
				}
				String remoteVersion = this.versionInfo[0];
				if (!currentVersion.equals(remoteVersion)) {
					updateDialogBuilder = new AlertDialog.Builder(this);
					updateDialogBuilder.setIcon(R.drawable.dial_info_icon)
							.setTitle(this.getString(R.string.title_update_tips))
							.setMessage(
									this.getString(R.string.update_tips_1) + this.versionInfo[1]
											+ this.getString(R.string.update_tips_2)
											+ Html.fromHtml(this.versionInfo[3]));
					updateDialogBuilder.setPositiveButton(
							R.string.btn_update_now, new DownloadStartClickListener(this))
							.setNegativeButton(R.string.cancel,new UpdateSkipClickListener(this)).create()
							.show();
				} else {
					// The config migration runs only when the versions match, targeting the
					// installed version name.
					updateConfig(currentVersion);
					navigateNext();
				}
			}
			else{
				navigateNext();
			}
		} catch (Exception e) {
			Log.e("Telnorel", "checkUpdate2:" + e.getMessage());
			e.printStackTrace();
			navigateNext();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
			      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_layout);
		int screenDpi = this.getDensityDpi();
		
		LinearLayout.LayoutParams params;
		// The indicator is sized by density: 30 px square for low, 48 for high, and 36 for medium
		// and any other density.
		if (screenDpi == DisplayMetrics.DENSITY_LOW) {  
			params = new LinearLayout.LayoutParams(15*2, 15*2);
	    } else if (screenDpi == DisplayMetrics.DENSITY_MEDIUM) {  
	    	params = new LinearLayout.LayoutParams(18*2, 18*2);
	    } else if (screenDpi == DisplayMetrics.DENSITY_HIGH) {  
	    	params = new LinearLayout.LayoutParams(24*2, 24*2);
	    } else {  
	    	params = new LinearLayout.LayoutParams(18*2, 18*2);
	    } 
		
		ProgressBar splashProgressBar = (ProgressBar)findViewById(R.id.splash_progressBar1);
		
		if(splashProgressBar!=null)
			splashProgressBar.setLayoutParams(params);
		
		// The setup step is delayed three seconds so the splash stays visible.
		new Handler().postDelayed(new SplashStartRunnable(this), 3000);
	}
	
	public Handler handler = new SplashProgressHandler(this);
	
}
