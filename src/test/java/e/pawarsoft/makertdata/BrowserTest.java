/*
 * Checks the broker list and the in-app browser. Each broker card opens data_link with its site in
 * the "url_data" extra. data_link loads that URL, shows a progress bar while a page loads, and
 * steps through history with its back, next and home buttons.
 */
package e.pawarsoft.makertdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Test
    public void brokerCardsOpenTheBrowserAtEachSite() {
        Brokers screen = Robolectric.buildActivity(Brokers.class).setup().get();
        // cards[i] and sites[i] belong together, and each click is checked against the intent it
        // started.
        int[] cards = {R.id.upstock, R.id.zerodha, R.id.angle, R.id.hdfc, R.id.kotak, R.id.selfee};
        String[] sites = {"https://pro.upstox.com/", "https://zerodha.com/products", "https://www.angelbroking.com/",
                "https://ntrade.hdfcsec.com/", "https://www.kotaksecurities.com/", "https://www.geojit.com/"};
        for (int i = 0; i < cards.length; i++) {
            screen.findViewById(cards[i]).performClick();
            Intent opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(data_link.class.getName(), opened.getComponent().getClassName());
            assertEquals(sites[i], opened.getStringExtra("url_data"));
        }
    }

    @Test
    public void browserLoadsTheUrlWalksItsHistoryAndShowsProgress() {
        Intent intent = new Intent().putExtra("url_data", "https://zerodha.com/products");
        data_link screen = Robolectric.buildActivity(data_link.class, intent).setup().get();
        WebView web = screen.findViewById(R.id.web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://zerodha.com/products", shadow.getLastLoadedUrl());

        View progress = screen.findViewById(R.id.pgbr);
        // Robolectric's WebView loads nothing, so the page callbacks are called by hand on the
        // client that the screen installed.
        shadow.getWebViewClient().onPageStarted(web, "https://zerodha.com/products", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(web, "https://zerodha.com/products");
        assertEquals(View.GONE, progress.getVisibility());

        // The page's own navigation: a link to a second page
        shadow.pushEntryToHistory("https://zerodha.com/products");
        // History now holds two pages with the second one current, so the first back click moves
        // to the first page.
        shadow.pushEntryToHistory("https://zerodha.com/pricing");
        screen.findViewById(R.id.back).performClick();
        assertEquals("https://zerodha.com/products", web.getOriginalUrl());
        // At the start of history the second back click does not call goBack, so the count stays
        // at one.
        screen.findViewById(R.id.back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        screen.findViewById(R.id.next).performClick();
        assertEquals("https://zerodha.com/pricing", web.getOriginalUrl());

        // Home loads again the URL the screen was opened with, whatever page is current.
        screen.findViewById(R.id.home).performClick();
        assertEquals("https://zerodha.com/products", shadow.getLastLoadedUrl());
    }
}
