/*
 * Acts as a start screen that fills the local database on first run and then hands over to Home.
 * onCreate hides the system bars, opens the Database into the static DB field, builds a loading
 * dialog from loading_layout and calls Download. When the stored status reads "empty", Download
 * shows the dialog and GetOffline queues a Volley request. Its listener stores the downloaded
 * topics and videos, marks the status, closes the dialog and starts the timer. With any other
 * status the timer starts at once, and after TimeMili milliseconds it closes this screen and opens
 * Home.
 */
package e.pawarsoft.makertdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.Database.Download_All_data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity  {
    public static Database DB;
    Context context;
    Activity activity;
    private final int REQUEST_CODE = 999;
    /**
     * Wait before Home opens, in milliseconds. onTick overwrites it with the time left, so a
     * second StartTimer call would count down from the last reported value rather than from 2000.
     */
    private long TimeMili=2000;
    private CountDownTimer CDT;
    public static AlertDialog.Builder dialogBuilder;
    public static AlertDialog alertDialog;
    public static ProgressDialog dialog;
    public static ConnectivityManager connectivityManager;
    public static NetworkInfo networkInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final View decorView = getWindow().getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hide the status and navigation bars.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        context = getApplicationContext();
        activity=this;
        DB=new Database(this.getApplicationContext());
        dialogBuilder=new AlertDialog.Builder(this);
        View view=getLayoutInflater().inflate(R.layout.loading_layout,null);
        dialogBuilder.setView(view);
        alertDialog=dialogBuilder.create();
        Download();

    }

    public void StartTimer()
    {
        CDT=new CountDownTimer(TimeMili, 1000) {
            @Override
            public void onTick(long l) {
                TimeMili=l;
            }

            @Override
            public void onFinish() {
                // finish takes this screen off the back stack, so Back from Home does not return
                // here.
                finish();
                Intent home=new Intent(MainActivity.this,Home.class);
                startActivity(home);
            }
        }.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left during the wait opens no Home.
        if(CDT!=null) {
            CDT.cancel();
        }
    }

    public void Download()
    {
        try {
            // Only the exact status text "empty" triggers the download; any other value goes
            // straight to the timer.
            if(DB.GetStatus().equals("empty")) {
                alertDialog.show();
                GetOffline();
            }else
            {

                StartTimer();
            }
        }catch (Exception ex)
        {
            // If the status check or the request setup throws, only a toast appears and no timer
            // starts, so the screen stays open.
            Toast.makeText(this.getApplicationContext(),"Error "+ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    public void GetOffline()
    {
        // Volley delivers the response on the main thread, which is why this listener can dismiss
        // the dialog and show toasts directly.
        Response.Listener<String> listener=new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray offline_data = new JSONArray(response);
                    // Only the first element of the outer array is read. It must hold both a
                    // "topics" and a "videos" array of objects with "name" and "link" strings, or
                    // a JSONException lands in the catch below.
                    JSONObject data = offline_data.getJSONObject(0);
                    JSONArray jtopic = data.getJSONArray("topics");
                    JSONArray jvid = data.getJSONArray("videos");
                    JSONObject[] topic = new JSONObject[jtopic.length()];
                    JSONObject[] video = new JSONObject[jvid.length()];
                    // Names and links are kept as parallel lists, so index i in each comes from
                    // the same JSON object. For example,
                    // [{"topics":[{"name":"A","link":"x"}],"videos":[]}] gives topic_name [A],
                    // topic_link [x] and two empty video lists.
                    ArrayList topic_name=new ArrayList();
                    ArrayList topic_link=new ArrayList();
                    ArrayList vid_name=new ArrayList();
                    ArrayList vid_link=new ArrayList();

                    for(int i=0;i<jtopic.length();i++)
                    {
                        topic[i]=jtopic.getJSONObject(i);
                    }
                    for(int i=0;i<topic.length;i++)
                    {
                        topic_name.add(topic[i].getString("name"));
                        topic_link.add(topic[i].getString("link"));
                    }
                    for(int i=0;i<jvid.length();i++)
                    {
                        video[i]=jvid.getJSONObject(i);
                    }
                    for(int i=0;i<video.length;i++)
                    {
                        vid_name.add(video[i].getString("name"));
                        vid_link.add(video[i].getString("link"));
                    }
                    DB.InsertInto_Topic(topic_name,topic_link);
                    DB.InsertInto_Video(vid_name,vid_link);
                    // Reached only after both inserts return, so an exception in parsing or in
                    // either insert skips it and leaves the stored status unchanged.
                    DB.UpdateStatus("1");
                    alertDialog.dismiss();
                    StartTimer();

                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the dialog closes, but StartTimer is not called, so the app stays on
                    // this screen.
                    alertDialog.dismiss();
                    Toast.makeText(context,"Loading Error "+e.getMessage(),Toast.LENGTH_LONG).show();
                }



            }
        };
        Download_All_data download_all_data=new Download_All_data(listener);
        RequestQueue rq= Volley.newRequestQueue(this.context);
        rq.add(download_all_data);

    }

    /**
     * Copies the app's new_mt_db.db file from its databases directory to market_db.db at the root
     * of external storage. A toast reports the outcome: storage not writable, source missing, file
     * copied, or an exception's message.
     */
    public  void MakeDB()
    {
        try {
            File sd = Environment.getExternalStorageDirectory();
            if(sd.canWrite())
            {
                String currentDBPath="/data/data/"+activity.getPackageName()+"/databases/new_mt_db.db";
                File currentDB=new File(currentDBPath);


                File backupDB=new File(sd,"market_db.db");
                if(currentDB.exists())
                {

                    // Both channels close even when the copy fails.
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        // One transferFrom call from position 0 for src.size() bytes copies the
                        // whole file. Because FileOutputStream truncates, any earlier backup is
                        // replaced.
                        dst.transferFrom(src, 0, src.size());
                    }
                    Toast.makeText(context,"File Created ",Toast.LENGTH_SHORT).show();
                }else
                {
                    Toast.makeText(context,"File Not Found ",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(context,"You Cannot Write",Toast.LENGTH_SHORT).show();
            }

        }catch (Exception e)
        {
            Toast.makeText(context,"Error  "+e.getMessage(),Toast.LENGTH_SHORT).show();
        }

    }


}
