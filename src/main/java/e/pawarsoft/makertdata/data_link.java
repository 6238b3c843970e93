/*
 * Shows a web page in an embedded WebView with back, forward and home buttons and a banner ad.
 * onCreate reads the start address from the "url_data" extra and binds the views. Then action
 * wires the buttons, and loadPage configures the WebView and loads that address. The home button
 * calls loadPage again, which reapplies the settings and clients and returns to the start address.
 */
package e.pawarsoft.makertdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class data_link extends AppCompatActivity {

    public static WebView web;
    public static Button back,reload,home,next;
    /**
     * url is the start address from the intent, and the one home returns to.
     */
    String url="",prv_url="";
    public static NetworkInfo networkInfo;
    public static ProgressBar pgbar;
    public static Context context;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.data_link);
        url=getIntent().getExtras().getString("url_data");
        mAdView = findViewById(R.id.ad_view);
        context=getApplicationContext();
        web=findViewById(R.id.web);
        back=findViewById(R.id.back);
        next=findViewById(R.id.next);
        home=findViewById(R.id.home);
        pgbar=findViewById(R.id.pgbr);
        // action must follow the findViewById calls, since it uses mAdView and the buttons.
        action();

        loadPage();

    }

    public void action()
    {

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPage();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back and forward act only when the WebView's history has an entry in that
                // direction; otherwise the tap does nothing.
                if(web.canGoBack())
                {
                    web.goBack();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(web.canGoForward())
                {
                    web.goForward();
                }
            }
        });
    }

    public void loadPage()
    {
        web.getSettings().setJavaScriptEnabled(true); // enable javascript
        // File access is turned off, so pages cannot read local files, including through file
        // URLs.
        web.getSettings().setAllowFileAccess(false);
        web.getSettings().setAllowFileAccessFromFileURLs(false);
        web.getSettings().setAllowUniversalAccessFromFileURLs(false);
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {


            }


        });

        web.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The progress bar stays visible from each page start until onPageFinished hides
                // it.
                pgbar.setVisibility(View.VISIBLE);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                pgbar.setVisibility(View.GONE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

            }



            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, final SslError sslError) {

            }
        });

        // Always loads the start address from the intent, not the page currently shown.
        web.loadUrl(url);
        prv_url=web.getUrl();

    }


}
