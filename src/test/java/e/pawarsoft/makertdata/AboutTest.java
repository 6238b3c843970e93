package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void rateUsOpensTheAppsStorePage() {
        AboutUS screen = Robolectric.buildActivity(AboutUS.class).setup().get();
        screen.findViewById(R.id.RateUS).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=e.pawarsoft.makertdata", rate.getDataString());
    }
}
