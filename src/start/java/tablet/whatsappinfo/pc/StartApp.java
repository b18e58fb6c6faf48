/*
 * Runs as a Robolectric test: the app starts against the stub server, Splash's launch of Main is
 * captured and replayed, and Main's drawn window is saved as a PNG for viewing. The step from
 * Splash to Main goes through the started-activity intent that the shadow application records.
 */
package tablet.whatsappinfo.pc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.activities.Splash;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric hosts the app as Android would. With the stub server up, it launches the
 * launcher activity, follows it to Main, and writes Main's window to target/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h960dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		// setup runs Splash's create, start and resume. Its onCreate starts Main, which
		// Robolectric records instead of launching.
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Main is built from the captured intent, so it starts with whatever Splash put in it.
		Activity main = Robolectric.buildActivity(Main.class, next).setup().get();
		// Runs work posted to the main looper, such as fragment transactions, before the window is
		// drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View window = main.getWindow().getDecorView();
		// The window size comes from the w600dp-h960dp qualifiers converted to pixels. Native
		// graphics mode makes drawing produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory and is printed in absolute form below.
		File png = new File("target/main.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Main's window: " + png);
	}
}
