/*
 * Checks Home. Its six cards and the overflow menu each open their screen, and Rate opens the
 * store page and copes with a missing store. Back must be pressed twice to leave, and the profit
 * total is cut to one decimal and coloured by its sign.
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import e.pawarsoft.makertdata.Database.Database;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Returns the class name of the activity Home last started. Robolectric only records started
     * intents, so each call consumes one recorded intent.
     */
    private String started(Home home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void cardsMenuRateAndBackWork() {
        // ad_count is static and outlives a single test, so it is reset before Home opens.
        Home.ad_count = 0;
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        int[] cards = {R.id.paper_trade_btn, R.id.portfolio_btn, R.id.report_btn, R.id.study_btn, R.id.stock_list_btn, R.id.broker};
        Class<?>[] screens = {paper_trade.class, PortFolio.class, reports.class, Fragment_Main.class, Stock_data.class, Brokers.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        home.findViewById(R.id.more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        int[] items = {R.id.pr_trade, R.id.ptfolio, R.id.report, R.id.study, R.id.st_list, R.id.broker_list, R.id.about};
        Class<?>[] opened = {paper_trade.class, PortFolio.class, reports.class, Fragment_Main.class, Stock_data.class, Brokers.class, AboutUS.class};
        for (int i = 0; i < items.length; i++) {
            // The listener the popup installed is called directly with each item, as a tap on that
            // item would.
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(items[i]));
            assertEquals(opened[i].getName(), started(home));
        }
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.rate));
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=e.pawarsoft.makertdata", rate.getDataString());
        // With no app store on the phone, Rate leaves Home open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true) the store intent finds no activity, and Home must not finish.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(R.id.rate));
        assertFalse(home.isFinishing());

        // The first back only shows the toast; the second back finishes Home.
        home.onBackPressed();
        assertEquals("Once Again Press Back to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void totalIsCutToOneDecimalGreenWhenNotNegativeRedOtherwise() {
        // Trades go straight into the database before Home opens, so its total reads them on
        // creation.
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.Add_Trade("INFY", "10", "100.00", "01-01-2026", "112.38", "01-01-2026", "12.38", "");
        db.Add_Trade("TCS", "5", "300.00", "02-01-2026", "0", "0", "0", "");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        TextView total = home.findViewById(R.id.pl);
        // 12.38 plus the unsold trade's 0 gives 12.38, shown as 12.3. The digit is cut, not
        // rounded, and a non-negative total is green.
        assertEquals("RS.12.3/-", total.getText().toString());
        assertEquals(Color.parseColor("#14c205"), total.getCurrentTextColor());

        db.Add_Trade("SBIN", "1", "500.00", "03-01-2026", "481.95", "03-01-2026", "-18.05", "");
        // Home.load() refreshes the total on the open screen. 12.38 - 18.05 = -5.67, which is cut
        // toward zero to -5.6 and shown in red.
        Home.load();
        assertEquals("RS.-5.6/-", total.getText().toString());
        assertEquals(Color.parseColor("#d20111"), total.getCurrentTextColor());

        db.Add_Trade("MRF", "100", "100000.00", "04-01-2026", "200000.0567", "04-01-2026", "10000005.67", "");
        Home.load();
        // -5.67 + 10000005.67 = 10000000, and the expected text for this whole total has no
        // decimal part.
        assertEquals("RS.10000000/-", total.getText().toString());
    }
}
