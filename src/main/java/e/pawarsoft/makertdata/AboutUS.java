/*
 * Shows a screen with a banner ad and a rate button that opens this app's store listing. onCreate
 * inflates the layout, requests the banner, then attaches the button's listener; the views must
 * exist in the about_us layout, since findViewById returns null otherwise and the later calls
 * would fail.
 */
package e.pawarsoft.makertdata;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AboutUS extends AppCompatActivity {

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    Button RateUS;

    public static int ad_count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        RateUS=findViewById(R.id.RateUS);
        mAdView = findViewById(R.id.mAdView);

        // The banner request sits in its own try so that an exception from the ads library is only
        // printed, and the rate button below still gets its listener.
        try{
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        catch (Exception e){e.printStackTrace();}


        RateUS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The market scheme opens the store page for this app, since the id comes from
                // getPackageName().
                // With no app store on the phone, the error is shown instead.
                final Uri uri=Uri.parse("market://details?id=" + getPackageName());
                Intent intent=new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(getApplicationContext(),"Error "+e.getMessage(),Toast.LENGTH_LONG).show();
                }


            }
        });


    }
}
