/*
 * Checks the start screen against a local content server. A first run downloads topics and videos,
 * sets the database status to "1" and opens Home after the 2 s timer. A later run opens Home
 * without the server. An answer in the wrong form shows a toast and leaves the status "empty".
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import e.pawarsoft.makertdata.Database.Database;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("e.pawarsoft.makertdata");
    }

    @Test
    public void firstRunDownloadsTheContentAndOpensHomeAndLaterRunsSkipIt() throws Exception {
        HttpServer server = TestSupport.contentServer("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        Database db = new Database(RuntimeEnvironment.getApplication());
        // The status string turns "1" after the first-run download, and the test waits for it
        // before counting rows.
        TestSupport.waitFor(() -> db.GetStatus().equals("1"));
        assertEquals(4, new JSONObject(db.GetTopic_list()).getJSONArray("topics").length());
        assertEquals("How the stock market works",
                new JSONObject(db.GetVideo_list()).getJSONArray("videos").getJSONObject(0).getString("NAME"));
        // 2100 ms is just past the 2 s timer, so the start of Home has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(Home.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());

        // With the server gone, a later run still opens Home: it downloads nothing.
        server.stop(0);
        // A second MainActivity runs on the same database. With the status already "1" and the
        // server stopped, it still reaches Home.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(Home.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The topic count is unchanged, so nothing was cleared or added.
        assertEquals(4, new JSONObject(db.GetTopic_list()).getJSONArray("topics").length());
    }

    @Test
    public void anAnswerNotInTheExpectedFormShowsLoadingErrorAndStays() throws Exception {
        // The server answers with a JSON array where the app expects another form.
        HttpServer server = TestSupport.answering("[{\"topics\":[]}]");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch()).setup().get();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        server.stop(0);
        // The server is stopped once a toast has appeared, and the toast text starts with "Loading
        // Error ".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Loading Error "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // After the timer no activity has been started, and the status is still "empty".
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("empty", new Database(RuntimeEnvironment.getApplication()).GetStatus());
    }
}
