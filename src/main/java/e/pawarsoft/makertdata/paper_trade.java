/*
 * Records paper trades entered by hand. onCreate binds the form views into static fields, wires
 * the buttons through action, loads a banner and an interstitial ad, and fills the name and
 * quantity suggestion lists. Because the views, the Database and the Activity are all static, the
 * static helpers get_data, valid, reset and MakeDB read whatever onCreate last set, so onCreate
 * has to run before any of them. Save stores the typed trade through Database.Add_Trade, Clear All
 * empties the tables after a confirm dialog, and Reset blanks the form.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import e.pawarsoft.makertdata.Database.Database;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class paper_trade extends AppCompatActivity
{
    public static Database DB;
    public static Button save,clear_all,reset;
    public static Context context;
    public static AutoCompleteTextView share_name,qty;
    public static EditText remark,price;

    /**
     * Trimmed copies of the four inputs, refreshed by get_data; they stay empty until the first
     * read.
     */
    public static String S_name_txt="",Quantity_txt="",Price_txt="",Remark_txt="";
    /**
     * Holds the last result of valid(), including false results from an early exit.
     */
    public static boolean valid_sts=false;
    public static AdView mAdView;
    public static InterstitialAd mInterstitialAd;
    public static int ad_count=0;
    /**
     * Kept for the confirm dialog and for the package-name lookup in MakeDB; AlertDialog needs an
     * Activity context, while context holds the application context.
     */
    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paper_trade);
        save=findViewById(R.id.buy);
        clear_all=findViewById(R.id.clear_all);
        reset=findViewById(R.id.reset);

        share_name=findViewById(R.id.share_name);
        qty=findViewById(R.id.qty);
        price=findViewById(R.id.price);
        remark=findViewById(R.id.remark);
        mAdView = findViewById(R.id.mAdView);
        context=getApplicationContext();
        DB=new Database(context);
        activity=this;
        // action runs before load_add, but its listeners read mInterstitialAd only when clicked,
        // after onCreate has gone on to call load_add.
        action();

        try
        {
            AdRequest ad=new AdRequest.Builder().build();
            mAdView.loadAd(ad);
            load_add();


            // data() is called first so SYMBOL is filled before the index and option names below
            // are appended to it.
            stock_details.data();
            ArrayList SYMBOL=stock_details.SYMBOL;
            SYMBOL.add("BANKNIFTY");
            SYMBOL.add("BANKNIFTY  JAN CE");
            SYMBOL.add("BANKNIFTY  FEB CE");
            SYMBOL.add("BANKNIFTY  MAR CE");
            SYMBOL.add("BANKNIFTY  APR CE");
            SYMBOL.add("BANKNIFTY  MAY CE");
            SYMBOL.add("BANKNIFTY  JUN CE");
            SYMBOL.add("BANKNIFTY  JUL CE");
            SYMBOL.add("BANKNIFTY  AUG CE");
            SYMBOL.add("BANKNIFTY  SEP CE");
            SYMBOL.add("BANKNIFTY  OCT CE");
            SYMBOL.add("BANKNIFTY  NOV CE");
            SYMBOL.add("BANKNIFTY  DEC CE");
            SYMBOL.add("BANKNIFTY  JAN PE");
            SYMBOL.add("BANKNIFTY  FEB PE");
            SYMBOL.add("BANKNIFTY  MAR PE");
            SYMBOL.add("BANKNIFTY  APR PE");
            SYMBOL.add("BANKNIFTY  MAY PE");
            SYMBOL.add("BANKNIFTY  JUN PE");
            SYMBOL.add("BANKNIFTY  JUL PE");
            SYMBOL.add("BANKNIFTY  AUG PE");
            SYMBOL.add("BANKNIFTY  SEP PE");
            SYMBOL.add("BANKNIFTY  OCT PE");
            SYMBOL.add("BANKNIFTY  NOV PE");
            SYMBOL.add("BANKNIFTY  DEC PE");
            SYMBOL.add("NIFTY");
            SYMBOL.add("NIFTY  JAN PE");
            SYMBOL.add("NIFTY  FEB PE");
            SYMBOL.add("NIFTY  MAR PE");
            SYMBOL.add("NIFTY  APR PE");
            SYMBOL.add("NIFTY  MAY PE");
            SYMBOL.add("NIFTY  JUN PE");
            SYMBOL.add("NIFTY  JUL PE");
            SYMBOL.add("NIFTY  AUG PE");
            SYMBOL.add("NIFTY  SEP PE");
            SYMBOL.add("NIFTY  OCT PE");
            SYMBOL.add("NIFTY  NOV PE");
            SYMBOL.add("NIFTY  DEC PE");
            SYMBOL.add("NIFTY  JAN CE");
            SYMBOL.add("NIFTY  FEB CE");
            SYMBOL.add("NIFTY  MAR CE");
            SYMBOL.add("NIFTY  APR CE");
            SYMBOL.add("NIFTY  MAY CE");
            SYMBOL.add("NIFTY  JUN CE");
            SYMBOL.add("NIFTY  JUL CE");
            SYMBOL.add("NIFTY  AUG CE");
            SYMBOL.add("NIFTY  SEP CE");
            SYMBOL.add("NIFTY  OCT CE");
            SYMBOL.add("NIFTY  NOV CE");
            SYMBOL.add("NIFTY  DEC CE");

            // Each pass i adds i*20 and i*75, e.g. i=4 adds "80" and "300", ending with "180" and
            // "675" at i=9.
            ArrayList<String> qty_val=new ArrayList<>();
            qty_val.add("20");
            qty_val.add("75");
            for(int i=1;i<10;i++)
            {
                int a=i*20;
                int b=i*75;
                qty_val.add(Integer.toString(a));
                qty_val.add(Integer.toString(b));
            }


            ArrayAdapter<String> qty_adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,qty_val);
            qty.setAdapter(qty_adapter);

            // The name suggestions come from SYMBOL, including the names appended above.
            ArrayAdapter<String> companies_adapter=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,SYMBOL);
            share_name.setAdapter(companies_adapter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


    }


    /**
     * Creates a new interstitial and starts loading it. Failures are swallowed, so the click
     * handlers show the ad only after isLoaded reports true.
     */
    public void load_add()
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

    /**
     * If reading any field throws, the *_txt values read before it are updated and the rest keep
     * their earlier values.
     */
    public static void get_data()
    {
        try
        {
            S_name_txt=share_name.getText().toString().trim();
            Quantity_txt=qty.getText().toString().trim();
            Price_txt=price.getText().toString().trim();
            Remark_txt=remark.getText().toString().trim();
        }
        catch(Exception e)
        {

        }
    }

    /**
     * Returns true only when name, quantity and price are all non-empty and match their patterns.
     * Checking stops at the first field that fails, and valid_sts keeps the last result.
     */
    public static boolean valid()
    {

        try
        {
            valid_sts=false;
            get_data();

            // Letters or digits, optional spaces, a run of . , _ - or :, optional spaces, then
            // letters or digits, so "AB-12" and "ABC" pass.
            valid_sts=(!S_name_txt.equals("")&&S_name_txt!=null&&S_name_txt.matches("^([a-zA-Z0-9])*\\s*([.\\,\\_\\-\\:])*\\s*([a-zA-Z0-9])*\\s*$"));
            if(!valid_sts)
            {
                return valid_sts;
            }

            // Digits only: "25" passes, "2.5" fails.
            valid_sts=(!Quantity_txt.equals("")&&Quantity_txt!=null&&Quantity_txt.matches("^[0-9]*$"));
            if(!valid_sts)
            {
                return valid_sts;
            }

            // A decimal point with one or two digits after it is required: "12.5" and "12.50"
            // pass, "12" and "12.345" fail.
            valid_sts=(!Price_txt.equals("")&&Price_txt!=null&&Price_txt.matches("^\\d+\\.(\\d|\\d\\d)$"));

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return valid_sts;
    }

    public static void action()
    {
        try
        {
            // Stores the trade with today's date formatted as dd-MM-yyyy in the default locale.
            // A trade with no name, quantity or price is refused.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked here; the patterns in valid() are not applied
                    // before storing.
                    get_data();
                    if(S_name_txt.equals("")||Quantity_txt.equals("")||Price_txt.equals(""))
                    {
                        Toast.makeText(context,"Invalid Record Detected",Toast.LENGTH_LONG).show();
                        return;
                    }
                    String c_date=new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                    DB.Add_Trade(S_name_txt,Quantity_txt,Price_txt,c_date,"0","0","0",Remark_txt);
                    Toast.makeText(context,"Trade Added",Toast.LENGTH_LONG).show();
                }
            });

            clear_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // The ad is shown only if it has finished loading; the confirm dialog opens
                    // either way.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Only the positive button deletes; the negative button just lets the
                            // dialog close.
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    DB.empty_tables();
                                    Toast.makeText(context,"All database is cleared",Toast.LENGTH_SHORT).show();
                                    //Yes button clicked
                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };

                    // The builder takes activity rather than context because a dialog needs an
                    // Activity window.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("Are you sure want to delete?").setPositiveButton("Yes", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });



            reset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                    reset();
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // Copies the app database file to external storage as mm_db.db
    public static void MakeDB()
    {
        try
        {
            File sd = Environment.getExternalStorageDirectory();
            // If external storage is not writable, only a toast is shown and nothing is copied.
            if (sd.canWrite())
            {
                // The source path is built from the package name, so the copy reads market_db.db
                // of this app's own databases folder.
                String currentDBPath = "/data/data/"+activity.getPackageName()+"/databases/market_db.db";
                File currentDB = new File(currentDBPath);
                File backupDB = new File(sd, "mm_db.db");
                if(currentDB.exists())
                {
                    // Both channels close even when the copy fails.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel())
                    {
                        dst.transferFrom(src, 0, src.size());
                    }
                    Toast.makeText(context,"File Created ",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(context,"File Not Found ",Toast.LENGTH_SHORT).show();
                }

            }
            else
            {
                Toast.makeText(context,"You Cannot Write",Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // Any exception during the copy ends in a toast carrying its message.
            Toast.makeText(context,"Error  "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Blanks the four inputs; the *_txt copies keep their old values until the next get_data.
     */
    public static void reset()
    {
        try
        {
            share_name.setText("");
            qty.setText("");
            price.setText("");
            remark.setText("");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
