/*
 * Checks the Rate Us button on the About screen. A tap starts a view intent for the app's store
 * page. When no activity can take that intent, the tap shows a toast starting with "Error " and
 * the screen stays open.
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void rateUsOpensTheAppsStorePage() {
        AboutUS screen = Robolectric.buildActivity(AboutUS.class).setup().get();
        screen.findViewById(R.id.RateUS).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=e.pawarsoft.makertdata", rate.getDataString());

        // With no app store on the phone, the tap says so and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The checkActivities(true) call above makes Robolectric throw ActivityNotFoundException
        // for any intent that nothing resolves, so this second tap runs the failure path.
        screen.findViewById(R.id.RateUS).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error "));
        assertFalse(screen.isFinishing());
    }
}
