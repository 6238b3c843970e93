/*
 * Checks the paper trade screen. Buy stores a trade with today's date and an unsold price of "0",
 * and Reset empties the inputs. Buy refuses empty fields, and the name and quantity fields offer
 * suggestions. Clear All asks first, then empties the trade, topic and video tables.
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import e.pawarsoft.makertdata.Database.Database;

@RunWith(RobolectricTestRunner.class)
public class PaperTradeTest {

    /**
     * Scans the adapter's items in order for an exact match, so autocomplete contents can be
     * tested without typing.
     */
    private static boolean suggests(ListAdapter adapter, String text) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(text)) return true;
        }
        return false;
    }

    @Test
    public void buySavesTodaysTradeAndResetClearsTheInputs() throws Exception {
        paper_trade screen = Robolectric.buildActivity(paper_trade.class).setup().get();
        ((AutoCompleteTextView) screen.findViewById(R.id.share_name)).setText(" INFY ");
        ((AutoCompleteTextView) screen.findViewById(R.id.qty)).setText("75");
        ((EditText) screen.findViewById(R.id.price)).setText("1450.50");
        ((EditText) screen.findViewById(R.id.remark)).setText("swing");
        // The name was typed with spaces around it, and the stored NAME has none.
        screen.findViewById(R.id.buy).performClick();
        assertEquals("Trade Added", ShadowToast.getTextOfLatestToast());

        // Asserting exactly one row relies on the database starting empty for this test.
        JSONArray trades = new JSONObject(new Database(RuntimeEnvironment.getApplication()).get_all_trade()).getJSONArray("trade");
        assertEquals(1, trades.length());
        JSONObject trade = trades.getJSONObject(0);
        assertEquals("INFY", trade.getString("NAME"));
        assertEquals("75", trade.getString("QTY"));
        assertEquals("1450.50", trade.getString("BUY_P"));
        // BUY_T is expected in dd-MM-yyyy with the default locale, so the expected text is built
        // from the current date the same way.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), trade.getString("BUY_T"));
        // SELL_P "0" marks a trade that has not been sold yet.
        assertEquals("0", trade.getString("SELL_P"));
        assertEquals("swing", trade.getString("REMARK"));

        screen.findViewById(R.id.reset).performClick();
        for (int id : new int[]{R.id.share_name, R.id.qty, R.id.price, R.id.remark}) {
            assertEquals("", ((EditText) screen.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void buyRefusesEmptyFieldsAndTheRulesTakePlainNamesAndPrices() throws Exception {
        paper_trade screen = Robolectric.buildActivity(paper_trade.class).setup().get();
        ((AutoCompleteTextView) screen.findViewById(R.id.qty)).setText("75");
        ((EditText) screen.findViewById(R.id.price)).setText("10.5");
        // With the name left empty, Buy shows the error toast and writes nothing.
        screen.findViewById(R.id.buy).performClick();
        assertEquals("Invalid Record Detected", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONObject(new Database(RuntimeEnvironment.getApplication()).get_all_trade()).getJSONArray("trade").length());

        ((AutoCompleteTextView) screen.findViewById(R.id.share_name)).setText("INFY");
        // valid() is static and reads the current screen's fields. Once the name is filled it
        // accepts the quantity and price set above.
        assertTrue(paper_trade.valid());
    }

    @Test
    public void nameSuggestsSymbolsAndOptionsOnceAndQuantitySuggestsItsMultiples() {
        // This first screen is built only so that a second creation can be checked for duplicated
        // suggestions.
        Robolectric.buildActivity(paper_trade.class).setup();
        paper_trade screen = Robolectric.buildActivity(paper_trade.class).setup().get();
        // The expected count is stock_details.COMPANY.size() plus the 50 index and option names.
        // If the second creation appended them again, the count would be larger.
        ListAdapter names = ((AutoCompleteTextView) screen.findViewById(R.id.share_name)).getAdapter();
        // Opened twice: the symbols and the 50 index and option names appear once each.
        assertEquals(stock_details.COMPANY.size() + 50, names.getCount());
        assertTrue(suggests(names, "RELIANCE"));
        // Option names have two spaces between the index and the month.
        assertTrue(suggests(names, "NIFTY  JAN CE"));
        assertTrue(suggests(names, "BANKNIFTY  DEC PE"));

        ListAdapter qty = ((AutoCompleteTextView) screen.findViewById(R.id.qty)).getAdapter();
        // The quantity field offers exactly 20 suggestions.
        assertEquals(20, qty.getCount());
        assertTrue(suggests(qty, "40"));
        assertTrue(suggests(qty, "675"));
    }

    @Test
    public void clearAllAsksAndYesEmptiesTheTables() throws Exception {
        // One row goes into each table, so clearing can be seen in all three.
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.Add_Trade("TCS", "5", "3000.00", "01-01-2026", "0", "0", "0", "");
        db.InsertInto_Topic(new ArrayList<>(Arrays.asList("Stop loss")), new ArrayList<>(Arrays.asList("x")));
        db.InsertInto_Video(new ArrayList<>(Arrays.asList("Charts")), new ArrayList<>(Arrays.asList("id01")));
        paper_trade screen = Robolectric.buildActivity(paper_trade.class).setup().get();
        screen.findViewById(R.id.clear_all).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Answering no keeps everything. idle() lets any queued main-thread work run before the
        // check.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertEquals(1, new JSONObject(db.get_all_trade()).getJSONArray("trade").length());

        screen.findViewById(R.id.clear_all).performClick();
        // Answering yes empties the trade, topic and video tables and confirms with a toast.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("All database is cleared", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new JSONObject(db.get_all_trade()).getJSONArray("trade").length());
        assertEquals(0, new JSONObject(db.GetTopic_list()).getJSONArray("topics").length());
        assertEquals(0, new JSONObject(db.GetVideo_list()).getJSONArray("videos").length());
    }
}
