/*
 * Shows a full-screen ad, records in the "telnorel" preferences that it was seen by setting
 * ad_read to "true", and after 4 seconds hands control to AdFaceTimerTask.
 */
package com.telnorel.android.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import com.telnorel.android.R;

import java.util.Timer;
import java.util.TimerTask;

public class AdFaceController extends BaseController {
	public Timer timer;
	private TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ad_face_layout);
		
		// 设置“用户已经查看广告”标记
		SharedPreferences.Editor spe = this.getSharedPreferences("telnorel", MODE_PRIVATE).edit();	
		spe.putString("ad_read", "true");
		spe.commit();
		
		// The Timer runs the task on its own background thread, not on the main thread.
		timer = new Timer();
		timerTask = new AdFaceTimerTask(this);
		// 4秒后执行定时任务
		timer.schedule(timerTask, 4000);
	}
}
