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

/**
 * Lists stocks for the industry chosen in the spinner. Find refreshes the list and shows an
 * interstitial ad if one is ready.
 */
public class Stock_data extends AppCompatActivity {
    /**
     * Holds one industry per stock, in the same order as COMPANY, SYMBOL and CODE. Filtering
     * depends on that index alignment.
     */
    ArrayList spiner_data = new ArrayList();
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
        // Order matters: load fills spiner_data and the spinner before get_data reads the
        // selection.
        try {

            load();
            action();
            get_data();

        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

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
                    // The list refreshes whether or not an ad was ready.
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

    /**
     * Builds parallel company, symbol and code lists for stocks whose industry equals the
     * selection, ignoring case. With an empty spinner the selection is null, the exception is
     * caught, and no adapter is set.
     */
    public void get_data() {
        try {

            ArrayList A_company = new ArrayList();
            ArrayList A_symbol = new ArrayList();
            ArrayList A_code = new ArrayList();
            stock_details stockDetails = new stock_details();
            stockDetails.data();
            A_company = stockDetails.COMPANY;
            A_symbol = stockDetails.SYMBOL;
            A_code = stockDetails.CODE;
            String type = stock_type.getSelectedItem().toString();
            ArrayList ind = new ArrayList();
            ArrayList inde = new ArrayList();
            ArrayList inddd = new ArrayList();
            // Loops over spiner_data.size(), so COMPANY, SYMBOL and CODE must be at least that
            // long.
            for (int i = 0; i < spiner_data.size(); i++) {
                if (spiner_data.get(i).toString().equalsIgnoreCase(type)) {
                    ind.add(A_company.get(i));
                    inde.add(A_symbol.get(i));
                    inddd.add(A_code.get(i));
                }
            }


            Stock_Adapter adapter = new Stock_Adapter(context, activity, ind, inde, inddd);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            RCV.setLayoutManager(llm);
            RCV.setAdapter(adapter);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Fills the spinner with each distinct industry once, in first-seen order, e.g. [Bank, IT,
     * Bank] gives [Bank, IT].
     */
    public void load() {
        try {

            stock_details stockDetails = new stock_details();
            stockDetails.data();
            spiner_data = stockDetails.Industry;
            ArrayList ind = new ArrayList();
            for (int i = 0; i < spiner_data.size(); i++) {
                // The empty statement skips industries that are already listed.
                if (ind.contains(spiner_data.get(i).toString())) ;
                else {
                    ind.add(spiner_data.get(i).toString());
                }
            }

            ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), R.layout.support_simple_spinner_dropdown_item, ind);
            stock_type.setAdapter(adapter);

        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(context, "error " + exception.getMessage(), Toast.LENGTH_LONG).show();
        }

    }
}
