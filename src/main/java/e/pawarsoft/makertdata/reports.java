/*
 * Builds a trade report for a date range the user picks. onCreate binds the views into static
 * fields and calls action, which makes the two date pickers write dd-MM-yyyy text into sel_from
 * and sel_to and makes generate call load. load passes both texts to
 * Database.get_all_trade_for_date, parses the JSON it returns into parallel lists and hands them
 * to Report_adapter on the RecyclerView.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.adapter.Report_adapter;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class reports extends AppCompatActivity
{
    public static Database DB;
    public static Context context;
    public static RecyclerView RCV;
    public static Button generate;
    public static ImageView from_date,to_date;
    public static TextView sel_from,sel_to,tot_profit;
    public static AdView mAdView;
    public static InterstitialAd mInterstitialAd;
    public static int ad_count=0;
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reports);
        DB=new Database(getApplicationContext());

        generate=findViewById(R.id.generate);
        from_date=findViewById(R.id.from_date);
        to_date=findViewById(R.id.to_date);
        RCV=findViewById(R.id.report_RCV);
        sel_from=findViewById(R.id.sel_from_date);
        sel_to=findViewById(R.id.sel_to_date);
        tot_profit=findViewById(R.id.tot_profit);
        activity=this;
        context=getApplicationContext();
        mAdView = findViewById(R.id.mAdView);

        try
        {
            AdRequest ad=new AdRequest.Builder().build();
            mAdView.loadAd(ad);
            // action runs before load_add, but generate's listener reads mInterstitialAd only when
            // clicked.
            action();
            load_add();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * Creates a new interstitial and starts loading it; any error is swallowed and the ad is
     * simply not shown.
     */
    public static void load_add()
    {
        try
        {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        catch (Exception e)
        {

        }
    }

    public void action()
    {
        try
        {
            generate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The ad is shown only if loaded; load runs in both cases.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    load();
                }
            });

            from_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The picker opens on today's date. Calendar.MONTH is 0-based, the same base
                    // DatePickerDialog expects, so cMonth passes through unchanged.
                    Calendar calender = Calendar.getInstance();
                    int cYear = calender.get(Calendar.YEAR);
                    int cMonth = calender.get(Calendar.MONTH);
                    int cDay = calender.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog picker = new DatePickerDialog(reports.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                        {
                            // The picker's month is 0-based, hence +1. Day and month are
                            // zero-padded like the stored buy dates (dd-MM-yyyy), so day 5 with
                            // month 2 gives "05-03-" followed by the year.
                            String date=String.format("%02d-%02d-%d",dayOfMonth,month+1,year);
                            sel_from.setText(date);
                        }
                    }, cYear, cMonth, cDay);
                    picker.show();

                }
            });

            to_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Calendar calender = Calendar.getInstance();
                    int cYear = calender.get(Calendar.YEAR);
                    int cMonth = calender.get(Calendar.MONTH);
                    int cDay = calender.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog picker = new DatePickerDialog(reports.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
                        {
                            // Same formatting as the from-date picker, so both labels hold
                            // dd-MM-yyyy text.
                            String date=String.format("%02d-%02d-%d",dayOfMonth,month+1,year);
                            sel_to.setText(date);
                        }
                    }, cYear, cMonth, cDay);
                    picker.show();

                }
            });



        }
        catch(Exception e)
        {
            // Shown only if wiring the listeners throws.
            Toast.makeText(context,"Error "+e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the two chosen dates, asks the database for matching trades and replaces the
     * RecyclerView's adapter with the results.
     */
    public static void load()
    {
        try
        {
            String from=sel_from.getText().toString();
            String to=sel_to.getText().toString();
            // A picked date such as day 5, month 3 is "05-03-" followed by the year, well over 2
            // characters, so shorter text counts as no date picked.
            if((from.length()>2) && (to.length()>2))
            {
                String response=DB.get_all_trade_for_date(from,to);
                // Replies of 7 characters or fewer are treated as having no trades.
                if(response.length()>7)
                {
                    // The reply must be an object with a "trade" array whose entries hold TID,
                    // NAME, BUY_P, SELL_P, QTY, PROFIT and REMARK; a missing key throws into the
                    // catch and leaves the current list in place.
                    JSONObject object=new JSONObject(response);
                    JSONArray data=object.getJSONArray("trade");
                    JSONObject[] arr=new JSONObject[data.length()];
                    for(int i=0;i<data.length();i++)
                    {
                        arr[i]=data.getJSONObject(i);
                    }
                    ArrayList<String> TID=new ArrayList<String>();
                    ArrayList<String> NAME=new ArrayList<String>();
                    ArrayList<String> BUY_P=new ArrayList<String>();
                    ArrayList<String> SELL_P=new ArrayList<String>();
                    ArrayList<String> QTY=new ArrayList<String>();
                    ArrayList<String> PROFIT=new ArrayList<String>();
                    ArrayList<String> REMARK=new ArrayList<String>();

                    // All lists are filled in one loop, so index i holds the same trade in each of
                    // them.
                    for(int i=0;i<arr.length;i++)
                    {
                        String tid=arr[i].getString("TID");
                        String name=arr[i].getString("NAME");
                        String buy=arr[i].getString("BUY_P");
                        String sell=arr[i].getString("SELL_P");
                        String qty=arr[i].getString("QTY");
                        String profit=arr[i].getString("PROFIT");
                        String remark=arr[i].getString("REMARK");

                        TID.add(tid);
                        NAME.add(name);
                        BUY_P.add(buy);
                        SELL_P.add(sell);
                        PROFIT.add(profit);
                        QTY.add(qty);
                        REMARK.add(remark);
                    }
                    // QTY is passed before PROFIT; swapping the two arguments would put each list
                    // in the other's slot.
                    Report_adapter ad=new Report_adapter(context,activity,TID,NAME,BUY_P,SELL_P,QTY,PROFIT,DB);
                    RCV.setLayoutManager(new LinearLayoutManager(context));
                    RCV.setAdapter(ad);
                }
                else
                {
                    Toast.makeText(context,"Data Not Found",Toast.LENGTH_SHORT).show();
                }

            }
            else
            {
                Toast.makeText(context,"Please Select Dates",Toast.LENGTH_LONG).show();
            }

        }
        catch(Exception e)
        {
            // Parse errors are only logged, so the RecyclerView keeps its previous adapter.
            e.printStackTrace();
        }
    }

}
