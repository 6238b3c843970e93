/*
 * Hosts two swipeable pages, Topics and Videos, under a tab strip, plus a popup menu whose rate
 * and about items open the store listing or AboutUS. onCreate stores the application context, this
 * activity and a new Database in static fields, starts an updateCheck with that database, and
 * builds the pager. It then requests a banner and calls the static load_add(), which loads a
 * rewarded video and an interstitial into static fields. The first back press shows the
 * interstitial if one is loaded and asks for a second press, which finishes the activity.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;
import android.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import e.pawarsoft.makertdata.Database.Database;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Main extends AppCompatActivity {

    private ViewPager viewPager;
    private Toolbar toolbar;
    private TabLayout tab;
    /**
     * These statics are written in onCreate and read by the static load_add(), so load_add() works
     * only after an instance has run onCreate; the most recent instance's values win.
     */
    public static Context context;
    public static Activity activity;
    public static InterstitialAd mInterstitialAd;
    public static RewardedVideoAd mRewardedVideoAd;
    public static AdView mAdView;
    public static Database DB;
    private final int PICK_FROM_GALLERY = 999;
    public ImageView More;
    /**
     * Counts back presses: at 0 the next press shows the ad and warns, and at any higher value the
     * next press finishes.
     */
    int back=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);

        context=getApplicationContext();
        activity=Fragment_Main.this;
        DB=new Database(getApplicationContext());

        tab= findViewById(R.id.tab_layout);
        viewPager=findViewById(R.id.viewpg);
        mAdView= findViewById(R.id.mAdView);
        More=findViewById(R.id.more);




        // Creating or starting the check may throw; the exception is printed and the pager setup
        // below still runs.
        try {
            updateCheck check = new updateCheck(DB,getApplicationContext());
            check.execute();
        }catch (Exception e){e.printStackTrace();}





        // The adapter is attached before setupWithViewPager so that the tabs are built from its
        // two titles.
        setupViewPager(viewPager);
        tab.setupWithViewPager(viewPager);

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
                        switch (item.getItemId()) {


                            case R.id.rate:
                                // open the app's store page
                                final Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                                try {
                                    startActivity(intent1);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(getApplicationContext(), "Error " + e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                break;
                            case R.id.about:
                                Intent intent = new Intent(getApplicationContext(), AboutUS.class);
                                startActivity(intent);
                                break;

                        }
                        // false is returned for every item, including the two handled above.
                        return false;
                    }
                });
                //displaying the popup
                popup.show();


            }
        });


        try{
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            load_add();
        }
        catch (Exception e){}
    }


   /**
    * Initializes Mobile Ads, loads a rewarded video tied to the current activity, then replaces
    * the interstitial with a fresh one that starts loading. All steps share one silent try, so an
    * exception in the rewarded part skips the interstitial step and keeps whichever instance was
    * there.
    */
   public static void load_add(){
       try {

           MobileAds.initialize(context, "ca-app-pub-0000000000000000/1111111111");
           mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);

           mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/1111111111",
                   new AdRequest.Builder().build());

           mInterstitialAd = new InterstitialAd(context);
           mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

           AdRequest adRequest = new AdRequest.Builder().build();
           mInterstitialAd.loadAd(adRequest);

       }catch (Exception e){}
    }



    @Override
    public void onBackPressed() {

        // back is only ever incremented, so after the first press every later press in this
        // instance finishes the activity.
        if(back==0){
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
            back=back+1;
            Toast.makeText(getApplicationContext(), "Press once again back to Exit ", Toast.LENGTH_SHORT).show();}
        else{
            finish();
        }
    }


    /**
     * Fragments are added in tab order, Topics at position 0 and Videos at 1.
     */
    private void setupViewPager(ViewPager viewPager){

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new Topic(), "Topics");
        adapter.addFragment(new Videos(), "Videos");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so the same
     * position indexes a page and its title.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount()-1, so get() stays in range as long
            // as the lists change only through addFragment.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

    }


}
