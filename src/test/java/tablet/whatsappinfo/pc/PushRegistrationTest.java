/*
 * Checks that launching Main sends the device's registration id, the one kept under regId in the
 * gcm_stub preferences, to the push server, and that Main keeps running when that server is
 * stopped.
 */
package tablet.whatsappinfo.pc;

import org.junit.Test;

import stubserver.StubServer;
import tablet.whatsappinfo.pc.activities.Main;

import static org.junit.Assert.assertFalse;

public class PushRegistrationTest extends AppTestBase {

	@Test
	public void mainRegistersTheDeviceWithThePushServer() throws Exception {
		launch();
		waitFor(() -> {
			String regId = app.getSharedPreferences("gcm_stub", 0).getString("regId", null);
			return regId != null && StubServer.registrations().contains(regId);
		});
	}

	@Test
	public void mainStartsWithThePushServerDown() throws Exception {
		StubServer.stop();
		Main main = launch().get();
		Thread.sleep(500);
		idle();
		assertFalse(main.isFinishing());
	}
}
