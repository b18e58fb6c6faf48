/*
 * Base for the Robolectric tests. Each test begins with the stub server up and the application at
 * hand, and ends by resetting two of the server's paths and starting it again. launch opens the
 * app the way its launcher would. waitFor lets tests wait for work done on other threads, such as
 * downloads.
 */
package tablet.whatsappinfo.pc;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.telsara.tablet.R;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;
import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.activities.Splash;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test with the stub server up, and opens the app as its launcher does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void startStubServer() throws Exception {
		StubServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void restoreStubServer() throws Exception {
		// Passes null for the paths tests may replace, then starts the server again in case a test
		// stopped it, so every test starts from the same server.
		StubServer.replace("/android/", null);
		StubServer.replace("/tutorials/tablet.json", null);
		StubServer.start();
	}

	/** Opens the app: Splash, then the Main that it starts. */
	protected ActivityController<Main> launch() {
		Robolectric.buildActivity(Splash.class).setup();
		// Splash's onCreate started Main; the recorded intent is replayed to build it.
		Intent main = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(Main.class, main).setup();
	}

	protected static Fragment shown(Main main) {
		// Returns the fragment currently in fragmentContainer, which UpdateUI replaces on
		// navigation.
		return main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as background work finishes. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// 500 rounds of about 20 ms each allow roughly ten seconds before the test fails.
		for (int i = 0; i < 500; i++) {
			idle();
			// The looper is idled before each check so that results posted back to the main thread
			// are applied.
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
