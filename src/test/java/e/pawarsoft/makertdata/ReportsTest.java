/*
 * Checks the reports screen. Generate asks for dates until both are picked, then lists the trades
 * bought within the range with the sum of their profits.
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import e.pawarsoft.makertdata.Database.Database;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /**
     * Opens the date picker behind an icon, sets a date and confirms it. month is zero-based as in
     * DatePicker, so 2 means March.
     */
    private static void pick(reports screen, int icon, int year, int month, int day) {
        screen.findViewById(icon).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    @Test
    public void generateWithoutDatesAsksForThem() {
        reports screen = Robolectric.buildActivity(reports.class).setup().get();
        screen.findViewById(R.id.generate).performClick();
        assertEquals("Please Select Dates", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void generateListsTheTradesBoughtOnAPickedSingleDigitDayAndMonth() {
        Database db = new Database(RuntimeEnvironment.getApplication());
        db.Add_Trade("INFY", "10", "100", "05-03-2026", "112.5", "05-03-2026", "125.0", "");
        db.Add_Trade("TCS", "5", "200", "05-03-2026", "0", "0", "0", "");
        db.Add_Trade("SBIN", "1", "500", "06-03-2026", "510", "06-03-2026", "10.0", "");
        reports screen = Robolectric.buildActivity(reports.class).setup().get();
        // Both ends are day 5 of month index 2, which the screen shows as zero-padded dd-MM-yyyy
        // text.
        pick(screen, R.id.from_date, 2026, 2, 5);
        pick(screen, R.id.to_date, 2026, 2, 5);
        assertEquals("05-03-2026", ((TextView) screen.findViewById(R.id.sel_from_date)).getText().toString());

        screen.findViewById(R.id.generate).performClick();
        RecyclerView list = screen.findViewById(R.id.report_RCV);
        assertEquals("INFY", ((TextView) TestSupport.row(list, 0).findViewById(R.id.share_name)).getText().toString());
        // Two trades were bought on that day, and the one bought the next day is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        // The total is 125.0 from the sold trade plus 0 from the unsold one.
        assertEquals("RS.125.0/-", ((TextView) screen.findViewById(R.id.tot_profit)).getText().toString());
        // Binding the rows again must leave the total unchanged.
        list.getAdapter().notifyDataSetChanged();
        TestSupport.row(list, 0);
        assertEquals("RS.125.0/-", ((TextView) screen.findViewById(R.id.tot_profit)).getText().toString());
    }
}
