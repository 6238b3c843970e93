/*
 * Shows the trades stored for the current day in a RecyclerView, with a banner ad and a preloaded
 * interstitial ad. onCreate fills the static fields context, activity, DB and RCV, then load reads
 * the day's trades from the database as JSON and binds them through Portfolio_adapter. Because
 * load is static and uses only those static fields, other code can call it to refresh the list,
 * but only after onCreate has run.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.adapter.Portfolio_adapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PortFolio extends AppCompatActivity {
    public static Context context;
    public static Activity activity;
    public static Database DB;
    public static RecyclerView RCV;
    public static AdView mAdView;
    public static AlertDialog.Builder dialogBuilder;
    public static AlertDialog alertDialog;
    public static View dialogView;
    public static TextView profit;
    public static InterstitialAd mInterstitialAd;
    public static int ad_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.port_folio);

        context=getApplicationContext();
        activity=this;
        DB=new Database(context);
        RCV=findViewById(R.id.port_folio_RCV);

        mAdView = findViewById(R.id.mAdView);
        profit=findViewById(R.id.tot_profit);

        // An exception from the banner request also skips load_add and load, leaving the list
        // empty.
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            load_add();
            load();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    public static  void load()
    {
        try {
            String Todays_date;
            // The lookup key is today formatted as dd-MM-yyyy: two-digit day and month and a
            // four-digit year joined by dashes, in the default locale.
            SimpleDateFormat dt=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            Date date=new Date();
            Todays_date=dt.format(date);
            String trade_data=DB.get_all_trade_for_today(Todays_date);
            // The text must be a JSON object with a "trade" array. Each element needs TID, NAME,
            // BUY_P, SELL_P, QTY, PROFIT and REMARK, all read as strings. A missing key throws,
            // and the toast shows the message while the RecyclerView keeps its previous adapter.
            JSONObject job=new JSONObject(trade_data);
            JSONArray jarr=job.getJSONArray("trade");
            JSONObject[] array_obj =new JSONObject[jarr.length()];
            for(int j=0;j<jarr.length();j++)
            {
                array_obj[j]=jarr.getJSONObject(j);
            }
            // These are parallel lists: position i in every list belongs to the i-th trade, and
            // the adapter receives them in that aligned order.
            ArrayList al_tid=new ArrayList();
            ArrayList al_name=new ArrayList();
            ArrayList al_buy=new ArrayList();
            ArrayList al_sell=new ArrayList();
            ArrayList al_qty=new ArrayList();
            ArrayList al_pro=new ArrayList();
            ArrayList al_remk=new ArrayList();
            for(int i=0;i<array_obj.length;i++)
            {
                String Tid=array_obj[i].getString("TID");
                String Name=array_obj[i].getString("NAME");
                String buy=array_obj[i].getString("BUY_P");
                String sell=array_obj[i].getString("SELL_P");
                String qty=array_obj[i].getString("QTY");
                String pro=array_obj[i].getString("PROFIT");
                String remk=array_obj[i].getString("REMARK");
                al_tid.add(Tid);
                al_name.add(Name);
                al_buy.add(buy);
                al_sell.add(sell);
                al_pro.add(pro);
                al_qty.add(qty);
                al_remk.add(remk);

            }
            Portfolio_adapter adapter=new Portfolio_adapter(context,activity,al_tid,al_name,al_buy,al_sell,al_qty,al_pro,DB);
            LinearLayoutManager llm=new LinearLayoutManager(context);
            RCV.setLayoutManager(llm);
            RCV.setAdapter(adapter);
        }catch (Exception e)
        {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }

    }
    public  void load_add()
    {
        try {
            // Requests one interstitial into the static mInterstitialAd, using the application
            // context.
            mInterstitialAd = new InterstitialAd(this.context);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
        }}

}
