package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockListTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void spinnerListsEachIndustryOnceAndFindListsThatIndustrysStocks() {
        Stock_data screen = Robolectric.buildActivity(Stock_data.class).setup().get();
        Spinner industries = screen.findViewById(R.id.stock_type);
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < industries.getCount(); i++) {
            shown.add(industries.getItemAtPosition(i));
        }
        assertEquals(Arrays.asList("IT", "Bank", "FMCG", "Automobile", "Pharma", "Oil & Gas", "Metals"), shown);

        industries.setSelection(1);
        screen.findViewById(R.id.find).performClick();
        RecyclerView list = screen.findViewById(R.id.stock_RCV);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = TestSupport.row(list, 0);
        assertEquals("1", text(first, R.id.s_no));
        assertEquals("HDFC Bank", text(first, R.id.s_name));
        assertEquals("HDFCBANK", text(first, R.id.s_symbol));
        assertEquals("500180", text(first, R.id.s_code));
        assertEquals("AXISBANK", text(TestSupport.row(list, 4), R.id.s_symbol));
    }
}
