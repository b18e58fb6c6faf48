/*
 * Launches Main once and checks the first-run state: times_opened in ATTR_DATA reads 1,
 * FragmentMain shows a pager with two pages, and the local version text is a dash.
 */
package tablet.whatsappinfo.pc;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telsara.tablet.R;

import org.junit.Test;

import tablet.whatsappinfo.pc.activities.Main;
import tablet.whatsappinfo.pc.fragments.FragmentMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

	@Test
	public void splashCountsTheOpeningAndMainShowsThePager() {
		Main main = launch().get();
		assertEquals(1, app.getSharedPreferences("ATTR_DATA", 0).getInt("times_opened", 0));
		assertTrue(shown(main) instanceof FragmentMain);
		assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals("-", ((TextView) main.findViewById(R.id.textViewLocalVersion)).getText().toString());
	}
}
