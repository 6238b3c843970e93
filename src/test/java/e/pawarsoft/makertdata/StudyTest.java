package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import e.pawarsoft.makertdata.Database.Database;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private HttpServer server;
    private final Database db = new Database(RuntimeEnvironment.getApplication());

    @Before
    public void installContent() throws Exception {
        server = TestSupport.contentServer("1");
        TestSupport.firstRun();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private int topics() throws Exception {
        return new JSONObject(db.GetTopic_list()).getJSONArray("topics").length();
    }

    /** Opens Study on a tab and taps its row at this position; gives the screen that the tap starts. */
    private Intent tap(int tab, int row) {
        Fragment_Main study = Robolectric.buildActivity(Fragment_Main.class).setup().get();
        TestSupport.idle();
        Fragment fragment = study.getSupportFragmentManager().getFragments().get(tab);
        ListView list = tab == 0 ? ((Topic) fragment).LTV : ((Videos) fragment).LTV;
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theSameVersionSaysUpdated() throws Exception {
        db.Add_Trade("INFY", "10", "100", "01-01-2026", "0", "0", "0", "");
        Robolectric.buildActivity(Fragment_Main.class).setup();
        TestSupport.waitFor(() -> "Application is Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, topics());
        assertEquals(1, new JSONObject(db.get_all_trade()).getJSONArray("trade").length());
    }

    @Test
    public void anotherVersionClearsTheTablesStoresItAndDownloadsAgain() throws Exception {
        server.stop(0);
        server = TestSupport.contentServer("2");
        db.Add_Trade("INFY", "10", "100", "01-01-2026", "0", "0", "0", "");
        db.InsertInto_Topic(new ArrayList<>(Arrays.asList("old")), new ArrayList<>(Arrays.asList("x")));
        Robolectric.buildActivity(Fragment_Main.class).setup();
        TestSupport.waitFor(() -> db.GetStatus().equals("2"));
        TestSupport.waitFor(() -> db.GetTopic_list().contains("Stop loss"));
        assertEquals(4, topics());
        assertEquals(0, new JSONObject(db.get_all_trade()).getJSONArray("trade").length());
    }

    @Test
    public void aFailedDownloadKeepsTheStoredVersionSoTheNextCheckDownloadsAgain() throws Exception {
        server.stop(0);
        // Its version differs from the stored "1", and its download is not in the expected form.
        server = TestSupport.answering("[{\"topics\":[]}]");
        Robolectric.buildActivity(Fragment_Main.class).setup();
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Loading Error "));
        assertEquals("1", db.GetStatus());
    }

    @Test
    public void topicsOpenAsTextInTheBrowserOrAsTheServersFile() {
        Intent opened = tap(0, 0);
        assertEquals(full_data.class.getName(), opened.getComponent().getClassName());
        full_data text = Robolectric.buildActivity(full_data.class, opened).setup().get();
        String shown = ((TextView) text.findViewById(R.id.msg)).getText().toString();
        assertTrue(shown, shown.contains("A share is a unit of a company's ownership. Its holder gets a part of the profits as \"dividend\"."));
        assertFalse(shown.contains("<p>"));

        full_data styled = Robolectric.buildActivity(full_data.class, tap(0, 1)).setup().get();
        assertTrue(((TextView) styled.findViewById(R.id.msg)).getText().toString().contains("so that a loss stays small."));

        full_data file = Robolectric.buildActivity(full_data.class, tap(0, 2)).setup().get();
        Intent view = shadowOf(file).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://files.example/App/All/files/candlestick_patterns.pdf", view.getDataString());
        assertTrue(file.isFinishing());

        full_data link = Robolectric.buildActivity(full_data.class, tap(0, 3)).setup().get();
        Intent browser = shadowOf(link).getNextStartedActivity();
        assertEquals(data_link.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.nseindia.com/", browser.getStringExtra("url_data"));
    }

    @Test
    public void videosOpenThePlayerOnTheirId() {
        Intent opened = tap(1, 1);
        assertEquals(VideoPlayer.class.getName(), opened.getComponent().getClassName());
        assertEquals("candlestick02", opened.getStringExtra("path"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, opened).setup().get();
        assertEquals("https://www.youtube.com/embed/candlestick02", shadowOf((WebView) player.findViewById(R.id.player)).getLastLoadedUrl());
    }

    @Test
    public void menuRatesAndOpensAboutAndBackTwiceExits() {
        Fragment_Main study = Robolectric.buildActivity(Fragment_Main.class).setup().get();
        study.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.rate));
        assertEquals("market://details?id=e.pawarsoft.makertdata", shadowOf(study).getNextStartedActivity().getDataString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.about));
        assertEquals(AboutUS.class.getName(), shadowOf(study).getNextStartedActivity().getComponent().getClassName());

        study.onBackPressed();
        assertEquals("Press once again back to Exit ", ShadowToast.getTextOfLatestToast());
        assertFalse(study.isFinishing());
        study.onBackPressed();
        assertTrue(study.isFinishing());
    }
}
