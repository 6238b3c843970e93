/*
 * Keeps the stored topic and video lists in step with a status value from the server. Running the
 * task makes doInBackground call Check_data, which only queues a Volley request; its listener
 * compares the reply with Database.GetStatus and, when they differ, empties the tables and calls
 * GetOffline. GetOffline queues the full download, stores the topics and videos, and saves the new
 * status from the shared key field last.
 */
package e.pawarsoft.makertdata;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

import e.pawarsoft.makertdata.Database.CheckUpdate;
import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.Database.Download_All_data;
import e.pawarsoft.makertdata.Database.update_key;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class updateCheck extends AsyncTask<Void, Void, Void>
{

    Database DB;
    Context context;
    /**
     * Shared by the listeners: Check_data writes the new status here before GetOffline's listener
     * reads it.
     */
    String key="";

    public updateCheck(Database db, Context c)
    {
        context=c;
        DB=db;
    }

    @Override
    protected Void doInBackground(Void... voids)
    {
        // Returns right after queuing; the reply arrives later through the Volley listener on the
        // main thread, Volley's default, not on this background thread.
        Check_data();
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Queues an "update" request through update_key whose reply overwrites key.
     */
    public String Check_Key()
    {
        try
        {
            Response.Listener<String> listener=new Response.Listener<String>() {
                @Override
                public void onResponse(String r)
                {
                    key=r;
                }
            };
            update_key request=new update_key("update",listener);
            RequestQueue queue= Volley.newRequestQueue(context);
            queue.add(request);
        }
        catch(Exception e)
        {

        }
        return key;
    }

    public void Check_data()
    {
        Response.Listener<String> listener=new Response.Listener<String>() {
            @Override
            public void onResponse(String r)
            {
                try
                {
                    String response=r.trim();
                    // The comparison ignores case and surrounding whitespace on both sides, so "
                    // V2 " matches "v2".
                    if(response.equalsIgnoreCase(DB.GetStatus().trim()))
                    {
                        Toast.makeText(context,"Application is Updated",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // The new status is kept in key and saved only once GetOffline has stored
                        // the download, so a failed download is tried again at the next check.
                        DB.empty_tables();
                        key=response;
                        GetOffline();
                        // This toast appears as soon as the download is queued, before its reply
                        // has been stored.
                        Toast.makeText(context,"App Updated Sucessful \n Restart Application.",Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(context,"error"+e.getMessage(),Toast.LENGTH_LONG).show();

                }
            }
        };
        CheckUpdate request=new CheckUpdate("BI",listener);
        // Each call builds its own new RequestQueue.
        RequestQueue queue= Volley.newRequestQueue(context);
        queue.add(request);
    }


    public void GetOffline()
    {
        Response.Listener<String> listener=new Response.Listener<String>() {
            @Override
            public void onResponse(String r)
            {
                try
                {
                    // The reply must be a JSON array whose first object holds "topics" and
                    // "videos" arrays, each entry with "name" and "link"; a missing key throws
                    // before anything is inserted.
                    JSONArray array=new JSONArray(r);
                    JSONObject object=array.getJSONObject(0);

                    JSONArray T_data=object.getJSONArray("topics");
                    JSONArray V_data=object.getJSONArray("videos");

                    ArrayList<String> Name_topic=new ArrayList<>();
                    ArrayList<String> Link_topic=new ArrayList<>();

                    ArrayList<String> Name_video=new ArrayList<>();
                    ArrayList<String> Link_video=new ArrayList<>();

                    JSONObject[] Topic=new JSONObject[T_data.length()];
                    for(int i=0;i<T_data.length();i++)
                    {
                        Topic[i]=T_data.getJSONObject(i);
                    }
                    // The name and link lists are filled together, so index i is one topic; the
                    // video lists below follow the same rule.
                    for(int j=0;j<Topic.length;j++)
                    {
                        Name_topic.add(Topic[j].getString("name"));
                        Link_topic.add(Topic[j].getString("link"));
                    }

                    JSONObject[] Video=new JSONObject[V_data.length()];
                    for(int i=0;i<V_data.length();i++)
                    {
                        Video[i]=V_data.getJSONObject(i);
                    }
                    for(int j=0;j<Video.length;j++)
                    {
                        Name_video.add(Video[j].getString("name"));
                        Link_video.add(Video[j].getString("link"));
                    }

                    DB.InsertInto_Topic(Name_topic,Link_topic);
                    DB.InsertInto_Video(Name_video,Link_video);
                    DB.UpdateStatus(key);

                }catch (Exception e)
                {
                    // A failure here also skips UpdateStatus, so the old status stays stored.
                    Toast.makeText(context,"Loading Error "+e.getMessage(),Toast.LENGTH_LONG).show();
                }

            }
        };
        Download_All_data request=new Download_All_data(listener);
        RequestQueue queue= Volley.newRequestQueue(context);
        queue.add(request);
    }







}
