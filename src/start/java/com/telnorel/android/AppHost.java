/*
 * Test helpers that run the app's activities under Robolectric and read what they show. launch
 * resolves the launcher activity and hands it to start, which builds it through setup and drains
 * the main looper. follow then walks from screen to screen through the intents each one records.
 * texts and picture read the screen that is reached.
 */
package com.telnorel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stub.server.TicketServer;

/**
 * Runs the app under Robolectric as a device would: the SD card mounted, the ticket server's
 * stand-in up, and the activity that the manifest's launcher intent resolves to.
 */
public final class AppHost {

	private AppHost() {
	}

	/** Starts the launcher activity. */
	public static Activity launch() {
		// The server is started and the SD card is marked mounted before any activity exists, so
		// screens that check them at creation find them ready.
		TicketServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		// resolveActivity finds the activity whose filter matches MAIN and LAUNCHER in this
		// package. With none, info is null and the next line throws.
		ResolveInfo info = context.getPackageManager().resolveActivity(launcher, 0);
		return start(launcher.setClassName(context, info.activityInfo.name));
	}

	/** Creates, starts and resumes the activity that an intent names. */
	public static Activity start(Intent intent) {
		try {
			// The class is loaded from the intent's component, so the intent must name one
			// explicitly. setup drives create, start, postCreate, resume and visible.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			// Idling runs whatever the lifecycle posted, so work queued in onCreate or onResume is
			// done before the activity is returned.
			shadowOf(Looper.getMainLooper()).idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lets the main looper run for the given time, then follows each activity that the screen
	 * starts, until a screen starts no other one of this app.
	 */
	public static Activity follow(Activity activity, Duration time) {
		// idleFor advances the looper's clock by the duration, so delayed posts due within it run.
		shadowOf(Looper.getMainLooper()).idleFor(time);
		Intent next;
		// getNextStartedActivity consumes the recorded intent. An intent with no component, such
		// as ACTION_DIAL, ends the walk. Each new screen is idled once by start, but the clock is
		// not advanced again.
		while ((next = shadowOf(activity).getNextStartedActivity()) != null
				&& next.getComponent() != null) {
			activity = start(next);
		}
		return activity;
	}

	/** The texts a screen shows, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A view that is not visible adds nothing, and neither do its children.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Buttons and EditTexts extend TextView, so their texts count too. Empty texts are
		// skipped.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Draws a screen into a PNG file (needs Robolectric's native graphics mode). */
	public static void picture(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// 480 by 800 is the fixed size the screen is measured and laid out to.
		int width = 480, height = 800;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
