/*
 * Main menu screen that shows the running total of trade profit and routes to the other screens.
 * onCreate finds the views, stores the application context and a new Database, attaches card and
 * popup-menu listeners in action(), fills the total in load(), then requests a banner and one
 * interstitial. load() and the view and database fields it uses are static, so the total can be
 * refreshed without this instance, but only after onCreate has set DB and tot_profit. The first
 * back press shows the interstitial if it is loaded and warns; the next press finishes.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import e.pawarsoft.makertdata.Database.Database;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends AppCompatActivity {


    CardView paper_trade_btn, portfolio_btn, report_btn, study_btn, stock_list_btn,broker;
    ImageView More;

    Context context;
    Activity activity;

    /**
     * Static so that the static load() can reach it; it holds the Database from the most recent
     * onCreate.
     */
    public static Database DB;
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    public static TextView tot_profit;

    /**
     * Counts back presses. Because it is static and only ever incremented, it survives this
     * activity being recreated in the same process, so after one warning any later Home instance
     * exits on its first back press.
     */
    public static int ad_count=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        paper_trade_btn=findViewById(R.id.paper_trade_btn);
        portfolio_btn=findViewById(R.id.portfolio_btn);
        report_btn=findViewById(R.id.report_btn);
        study_btn=findViewById(R.id.study_btn);
        stock_list_btn=findViewById(R.id.stock_list_btn);
        broker=findViewById(R.id.broker);
        More=findViewById(R.id.more);
        tot_profit=findViewById(R.id.pl);

        context=getApplicationContext();
        activity=Home.this;
        DB=new Database(getApplicationContext());

        // action() and load() run before the banner is found; load() needs DB and tot_profit, and
        // both are assigned above.
        action();
        load();

         mAdView = findViewById(R.id.mAdView);

        try{
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            load_add();
         }
        catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        // The ad check does not gate the count, so the press is counted and the warning appears
        // even when no ad is loaded.
        if (ad_count == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            ad_count = ad_count + 1;

            Toast.makeText(getApplicationContext(), "Once Again Press Back to Exit", Toast.LENGTH_SHORT).show();

        } else {
            finish();
        }
    }

    /**
     * Replaces the interstitial with a new one that starts loading. onCreate is its only caller
     * here, so the menu and back handlers can show that one ad but never request another.
     */
    public void load_add(){
        try{
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }catch (Exception e){}
    }

    // Sums the profit of all stored trades and shows it with one decimal place
    public static void load(){

        try {
        // The database returns JSON text: an object with a "trade" array whose entries carry a
        // string "PROFIT". A missing key or non-numeric text throws, and the catch below leaves
        // the label's text and color unchanged.
        String json = DB.get_all_trade();
        JSONObject jsonObject = new JSONObject(json);
        JSONArray jsonArray = jsonObject.getJSONArray("trade");
        JSONObject[] trades = new JSONObject[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            trades[i] = jsonArray.getJSONObject(i);
        }

        float sum=0;
            for (int i=0;i<trades.length;i++){
                String profit= trades[i].getString("PROFIT");
                 sum+=Float.parseFloat(profit); }
                    // Zero counts as profit. With no trades the sum is 0, the label turns green,
                    // and Float.toString gives "0.0", so it reads "RS.0.0/-".
                    if(sum>=0){
                            tot_profit.setTextColor(Color.parseColor("#14c205"));
                        }else{
                            tot_profit.setTextColor(Color.parseColor("#d20111"));
                        }
                        // Cuts after one decimal digit without rounding. For example, 12.38 shows
                        // as "RS.12.3/-" and -5.67 as "RS.-5.6/-". The sum is written out in
                        // full, never with an exponent.
                        String sum_st=new BigDecimal(Float.toString(sum)).toPlainString();
                        // A plain string without a point is shown whole; for example, a sum
                        // printed as 1.0E10 becomes "10000000000" with nothing cut.
                        if(sum_st.contains(".")){
                            int index=sum_st.indexOf(".");
                            sum_st=sum_st.substring(0, index+2);
                        }
                        tot_profit.setText("RS."+sum_st+"/-");
        }catch (Exception e){}


    }

    /**
     * Gives each card one destination screen, and gives the More button a popup built from
     * R.menu.menu. Any exception while attaching is swallowed, which leaves the later listeners
     * unset.
     */
    public void action() {

        try {
            paper_trade_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(getApplicationContext(), paper_trade.class);

                    startActivity(intent);
                }
            });

            portfolio_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), PortFolio.class);
                    startActivity(intent);
                }
            });


            report_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), reports.class);

                    startActivity(intent);
                }
            });

            study_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Fragment_Main.class);

                    startActivity(intent);
                }
            });

            stock_list_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Stock_data.class);

                    startActivity(intent);
                }
            });

            broker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getApplicationContext(), Brokers.class);

                    startActivity(intent);
                }
            });


            More.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(getApplicationContext(), More);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Menu ids are matched in an if chain. st_list and report start their
                            // screen and then show the ad if ready, broker_list shows the ad
                            // first, the rest navigate without an ad, and an id not listed does
                            // nothing.
                            if (item.getItemId() == R.id.st_list) {
                                Intent intent = new Intent(getApplicationContext(), Stock_data.class);

                                startActivity(intent);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                };

                            } else if (item.getItemId() == R.id.report) {

                                Intent intent = new Intent(getApplicationContext(), reports.class);

                                startActivity(intent);
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                };

                            } else if (item.getItemId() == R.id.pr_trade) {
                                Intent intent = new Intent(getApplicationContext(), paper_trade.class);

                                startActivity(intent);
                            } else if (item.getItemId() == R.id.ptfolio) {
                                Intent intent = new Intent(getApplicationContext(), PortFolio.class);
                                startActivity(intent);

                            } else if (item.getItemId() == R.id.broker_list) {
                                if (mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();

                                }

                                Intent intent = new Intent(getApplicationContext(), Brokers.class);
                                startActivity(intent);

                            } else if (item.getItemId() == R.id.study) {

                                Intent intent = new Intent(getApplicationContext(), Fragment_Main.class);

                                startActivity(intent);
                            } else if (item.getItemId() == R.id.rate) {
                                // Rate builds the same store link as AboutUS; if no app handles
                                // the market scheme, the error text is shown as a toast.
                                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            } else if (item.getItemId() == R.id.about) {

                                Intent intent = new Intent(getApplicationContext(), AboutUS.class);
                                startActivity(intent);

                            }
                            // false is returned for every item, whether or not it was handled.
                            return false;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });


        } catch (Exception e) {
        }
    }
}
