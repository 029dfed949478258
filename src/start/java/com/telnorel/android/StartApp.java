/*
 * Launches the app, gives the looper four seconds of simulated time, then saves a picture of the
 * screen reached. It prints that screen's class name and texts to standard output.
 */
package com.telnorel.android;

import android.app.Activity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app from its launcher under Robolectric, lets the splash do its delay and
 * version check, then prints the screen reached and writes its picture to target/screen.png.
 * Run by the README's start command (surefire with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The four seconds is simulated looper time that follow advances once. Screens started
		// later are followed without further delay.
		Activity screen = AppHost.follow(AppHost.launch(), Duration.ofSeconds(4));
		File picture = new File("target/screen.png");
		AppHost.picture(screen, picture);
		System.out.println("Screen reached: " + screen.getClass().getSimpleName());
		for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
			System.out.println("  " + text);
		}
		System.out.println("Picture: " + picture.getAbsolutePath());
	}
}
