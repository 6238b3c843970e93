/*
 * Shows a set of cards, each tied to a fixed URL field, and opens the data_link screen with that
 * URL in the "url_data" extra when a card is tapped. onCreate finds the views, requests a banner,
 * then load() attaches the card listeners and load_add() requests an interstitial. Three of the
 * cards also show the interstitial when one is ready and at once request the next one; the other
 * three navigate without an ad.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Brokers extends AppCompatActivity {

    /**
     * Each card pairs with the URL field that shares its stem below; that pairing is made only
     * inside load().
     */
    CardView upstock,zerodha,angle,hdfc,kotak,selfee;
    String up_stock_url="https://pro.upstox.com/";
    String angle_url="https://www.angelbroking.com/";
    String selfee_url="https://www.geojit.com/";
    String hdfc_url="https://ntrade.hdfcsec.com/";
    String kotak_url="https://www.kotaksecurities.com/";
    String zerodha_url="https://zerodha.com/products";

    Context context;
    Activity activity;

    /**
     * The interstitial is static, so every Brokers instance shares one, and each load_add call
     * replaces it. The banner belongs to its own screen.
     */
    public static InterstitialAd mInterstitialAd;
    public AdView mAdView;
    public static int ad_count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brokers);
        // The Intents and the interstitial in this class are all built with this application
        // context, not with the activity.
        context=getApplicationContext();
        activity=Brokers.this;
        upstock=findViewById(R.id.upstock);
        zerodha=findViewById(R.id.zerodha);
        angle=findViewById(R.id.angle);
        hdfc=findViewById(R.id.hdfc);
        kotak=findViewById(R.id.kotak);
        selfee=findViewById(R.id.selfee);
        mAdView=findViewById(R.id.mAdView);

        // Listener wiring and the interstitial request come after the banner call inside one try,
        // so they run only if the banner request does not throw; otherwise the cards stay without
        // listeners.
        try{
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            load();
            load_add();
        }
        catch (Exception e){e.printStackTrace();}
    }


    /**
     * Builds a new interstitial, sets its unit id and starts loading it. Until that load
     * completes, isLoaded() is false, so a click in that window opens the page without an ad.
     * Exceptions are swallowed without logging.
     */
    public void load_add(){

       try {
           mInterstitialAd = new InterstitialAd(context);
           mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
           AdRequest adRequest = new AdRequest.Builder().build();
           mInterstitialAd.loadAd(adRequest);


       }catch (Exception e){}
    }

    public void load(){
        try {
            upstock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, data_link.class);


                    // Right after an ad is shown, a fresh one is requested so that a later click
                    // can show another; the page opens whether or not an ad was shown.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        load_add();
                    }
                    intent.putExtra("url_data", up_stock_url);


                    startActivity(intent);
                }
            });

            zerodha.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, data_link.class);

                    intent.putExtra("url_data", zerodha_url);
                    startActivity(intent);
                }
            });

            hdfc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, data_link.class);
                    intent.putExtra("url_data", hdfc_url);

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        load_add();
                    }


                    startActivity(intent);
                }
            });

            angle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, data_link.class);
                    intent.putExtra("url_data", angle_url);

                    startActivity(intent);
                }
            });

            kotak.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, data_link.class);
                    intent.putExtra("url_data", kotak_url);

                    startActivity(intent);
                }
            });

            selfee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, data_link.class);
                    intent.putExtra("url_data", selfee_url);

                    startActivity(intent);


                    // Unlike the other two ad cards, this one checks for the ad after
                    // startActivity, so the page launch is requested before the ad is shown.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();

                        load_add();
                    }

                }
            });


        }catch (Exception e){e.printStackTrace();}

    }


}
