/*
 * Launches the app, lays out its window at exactly 480 × 800 pixels, draws it into a bitmap and
 * writes that bitmap as a PNG. NATIVE graphics mode makes Robolectric render real pixels.
 */
package com.valvato.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/** The app's start (README): the server stand-in runs, the app launches and a picture of its main screen is saved. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ScreenTest {

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		View screen = main.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The path is relative to the working directory, and the target folder must exist or
		// FileOutputStream throws. PNG ignores the quality argument.
		try (OutputStream out = new FileOutputStream("target/screenshot.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Started " + main.getClass().getName() + "; its screen: target/screenshot.png");
	}
}
