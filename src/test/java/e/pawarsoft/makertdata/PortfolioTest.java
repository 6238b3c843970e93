/*
 * Checks the portfolio screen. It lists only trades bought today, with the total of their profits.
 * A sell from a row's dialog stores price, date and profit, and delete asks before removing. Edit
 * rejects bad fields, reloads the stored values and recomputes the profit. The dialog of the row
 * last tapped is reached through the static PortFolio.dialogView, which the helpers below read and
 * write.
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import e.pawarsoft.makertdata.Database.Database;

@RunWith(RobolectricTestRunner.class)
public class PortfolioTest {

    /**
     * Uses the pattern the stored dates are compared against, so stored and expected dates compare
     * as plain text.
     */
    private final String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
    private Database db;
    private PortFolio screen;
    private RecyclerView list;

    @Before
    public void openWithTrades() {
        db = new Database(RuntimeEnvironment.getApplication());
        // Ids follow insertion order, 1 to 4. The third trade was bought on an older day, so the
        // list shows ids 1, 2 and 4 at rows 0, 1 and 2.
        db.Add_Trade("INFY", "10", "100", today, "0", "0", "0", "");
        db.Add_Trade("TCS", "5", "200", today, "210", today, "50.0", "");
        db.Add_Trade("SBIN", "1", "500", "01-01-2020", "0", "0", "0", "");
        db.Add_Trade("ITC", "2", "400", today, "0", "0", "0", "");
        screen = Robolectric.buildActivity(PortFolio.class).setup().get();
        list = screen.findViewById(R.id.port_folio_RCV);
    }

    private JSONObject trade(String id) throws Exception {
        // Returns the first row of the JSON the database gives for one id, and throws if that id
        // is gone.
        return new JSONObject(db.get_all_trade_by_id(id)).getJSONArray("trade").getJSONObject(0);
    }

    private String text(int id) {
        return ((TextView) PortFolio.dialogView.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) PortFolio.dialogView.findViewById(id)).setText(text);
    }

    @Test
    public void listsTodaysTradesWithTheirRunningTotal() {
        // Row 1 is the second of today's trades, the one already sold at 210 with profit 50.0.
        View tcs = TestSupport.row(list, 1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("TCS", ((TextView) tcs.findViewById(R.id.share_name)).getText().toString());
        assertEquals("Sell @ 210", ((TextView) tcs.findViewById(R.id.sell_price)).getText().toString());
        TextView total = screen.findViewById(R.id.tot_profit);
        // Only that trade has a profit, so the total is 50.0, shown in green.
        assertEquals("RS.50.0/-", total.getText().toString());
        assertEquals(Color.parseColor("#14c205"), total.getCurrentTextColor());
        // Rows bound again leave the total as it is.
        list.getAdapter().notifyDataSetChanged();
        // Binding row 1 again must not add its profit a second time.
        TestSupport.row(list, 1);
        assertEquals("RS.50.0/-", total.getText().toString());
    }

    @Test
    public void sellChecksTheAmountThenStoresPriceDateAndProfit() throws Exception {
        // Row 0 is trade 1: 10 shares bought at 100.
        TestSupport.row(list, 0).performClick();
        type(R.id.sell_pop, "0.5");
        PortFolio.dialogView.findViewById(R.id.sell).performClick();
        // A sell price of 0.5 is refused, and trade 1 stays unsold.
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        assertEquals("0", trade("1").getString("SELL_P"));

        type(R.id.sell_pop, "120");
        PortFolio.dialogView.findViewById(R.id.sell).performClick();
        assertEquals("Sell 10.0@120 Successful", ShadowToast.getTextOfLatestToast());
        JSONObject sold = trade("1");
        assertEquals("120", sold.getString("SELL_P"));
        assertEquals(today, sold.getString("SELL_T"));
        // Profit is (120 - 100) x 10 = 200.0, and the toast shows the quantity as 10.0.
        assertEquals("200.0", sold.getString("PROFIT"));
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        // Row 2 is trade 4. The older trade 3 is not listed but stays in the database.
        TestSupport.row(list, 2).performClick();
        PortFolio.dialogView.findViewById(R.id.delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertEquals("Deleted Sucessful", ShadowToast.getTextOfLatestToast());
        JSONArray left = new JSONObject(db.get_all_trade()).getJSONArray("trade");
        // Four rows less the deleted one leaves three in the database, while the list drops from
        // three to two.
        assertEquals(3, left.length());
        assertEquals(0, new JSONObject(db.get_all_trade_by_id("4")).getJSONArray("trade").length());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void editChecksTheFieldsReloadsThemAndUpdatesTheProfit() throws Exception {
        TestSupport.row(list, 1).performClick();
        assertEquals("TCS", text(R.id.share_name));
        assertEquals("210", text(R.id.sell_prc));

        // Each case spoils one field of an otherwise valid edit: a two-letter name, a price of
        // 0.5, a fractional quantity, or a sell price that is not a number.
        for (String[] bad : new String[][]{{"TC", "200", "5", "210"}, {"TCS", "0.5", "5", "210"}, {"TCS", "200", "2.5", "210"}, {"TCS", "200", "5", "x"}}) {
            type(R.id.share_name, bad[0]);
            type(R.id.price, bad[1]);
            type(R.id.qty, bad[2]);
            type(R.id.sell_prc, bad[3]);
            PortFolio.dialogView.findViewById(R.id.update_trade).performClick();
            assertEquals("Invalid Record Detected", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused edits changed the stored profit.
        assertEquals("50.0", trade("2").getString("PROFIT"));

        // Reload puts the stored values back into the dialog after the bad input.
        PortFolio.dialogView.findViewById(R.id.reload_trade).performClick();
        assertEquals("TCS", text(R.id.share_name));
        assertEquals("200", text(R.id.price));
        assertEquals("5", text(R.id.qty));
        assertEquals("210", text(R.id.sell_prc));

        type(R.id.sell_prc, "190");
        PortFolio.dialogView.findViewById(R.id.update_trade).performClick();
        assertEquals("Record Update Sucessful", ShadowToast.getTextOfLatestToast());
        assertEquals("190", trade("2").getString("SELL_P"));
        // Profit is recomputed as (190 - 200) x 5 = -50.0.
        assertEquals("-50.0", trade("2").getString("PROFIT"));
    }
}
