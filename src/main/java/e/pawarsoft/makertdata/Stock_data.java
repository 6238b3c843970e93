/*
 * Lists the companies of one chosen industry. load asks stock_details for its lists and fills the
 * spinner with each distinct industry name. get_data keeps the companies, symbols and codes whose
 * industry matches the spinner choice and shows them through Stock_Adapter. The find button shows
 * the interstitial ad when one is loaded and re-runs get_data. stock_industry, set by load, is the
 * shared list that get_data filters against.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import e.pawarsoft.makertdata.adapter.Stock_Adapter;

import java.util.ArrayList;

public class Stock_data extends AppCompatActivity {
    /**
     * Holds the industry of each stock, aligned by index with COMPANY, SYMBOL and CODE. It stays
     * empty if load fails, which leaves get_data nothing to match.
     */
    ArrayList stock_industry = new ArrayList();
    public static Spinner stock_type;
    public static RecyclerView RCV;
    public static Context context;
    public static Activity activity;
    public static Button find;
    public static InterstitialAd mInterstitialAd;
    public static AdView mAdView;
    public static int ad_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_data);
        stock_type = findViewById(R.id.stock_type);
        RCV = findViewById(R.id.stock_RCV);
        find = findViewById(R.id.find);
        context = getApplicationContext();
        activity = this;
        mAdView = findViewById(R.id.mAdView);
        try {

            AdRequest request = new AdRequest.Builder().build();
            mAdView.loadAd(request);
            load_add();

        }catch (Exception e) {e.printStackTrace();}
        // Order matters: load fills stock_industry and the spinner before get_data reads the
        // selection.
        try {

            load();
            action();
            get_data();

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Requests one interstitial into the static mInterstitialAd for the find button to show.
     */
    public  void load_add()
    {
        try {
            mInterstitialAd = new InterstitialAd(this.context);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
        }}

    public void action() {
        try {
            find.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list refreshes whether or not an ad was shown.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                    get_data();
                }
            });
        } catch (Exception exception) {
            Toast.makeText(context, "error" + exception.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    public void get_data() {
        try {

            ArrayList A_company = new ArrayList();
            ArrayList A_symbol = new ArrayList();
            ArrayList A_code = new ArrayList();
            // A new stock_details is created and data() called on each refresh; only its COMPANY,
            // SYMBOL and CODE lists are used here.
            stock_details stockDetails = new stock_details();
            stockDetails.data();
            A_company = stockDetails.COMPANY;
            A_symbol = stockDetails.SYMBOL;
            A_code = stockDetails.CODE;
            // Throws if the spinner has no selection. The catch only prints the trace, so the list
            // keeps its previous contents.
            String type = stock_type.getSelectedItem().toString();
            ArrayList companies = new ArrayList();
            ArrayList symbols = new ArrayList();
            ArrayList codes = new ArrayList();
            // Loops over stock_industry.size(), so COMPANY, SYMBOL and CODE must be at least that
            // long.
            for (int i = 0; i < stock_industry.size(); i++) {
                // The match ignores case: with industries [Bank, IT, bank], choosing "Bank" keeps
                // rows 0 and 2.
                if (stock_industry.get(i).toString().equalsIgnoreCase(type)) {
                    companies.add(A_company.get(i));
                    symbols.add(A_symbol.get(i));
                    codes.add(A_code.get(i));
                }
            }


            Stock_Adapter adapter = new Stock_Adapter(context, activity, companies, symbols, codes);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            RCV.setLayoutManager(llm);
            RCV.setAdapter(adapter);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void load() {
        try {

            stock_details stockDetails = new stock_details();
            stockDetails.data();
            stock_industry = stockDetails.Industry;
            ArrayList industries = new ArrayList();
            // Keeps the first occurrence of each name, in order of appearance. Because contains is
            // case-sensitive, "Bank" and "bank" both become spinner entries.
            for (int i = 0; i < stock_industry.size(); i++) {
                if (industries.contains(stock_industry.get(i).toString())) ;
                else {
                    industries.add(stock_industry.get(i).toString());
                }
            }

            // The spinner's items are these distinct names, not stock_industry itself.
            ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, industries);
            stock_type.setAdapter(adapter);

        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(context, "error " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
