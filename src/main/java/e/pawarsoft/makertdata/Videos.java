/*
 * Fragment that lists videos from Fragment_Main.DB and plays the chosen one in VideoPlayer,
 * showing the shared rewarded ad on some clicks. LoadData and Action run in onCreateView after LTV
 * is bound.
 */
package e.pawarsoft.makertdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import e.pawarsoft.makertdata.adapter.CustomVideos_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Videos extends Fragment  {

    public ListView LTV;
    int count;
    public Videos()
    {
        count=1;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.videos,container,false);
        LTV=view.findViewById(R.id.video_LTV);

        LoadData();
        Action();


        return view;
    }

    public void LoadData()
    {
        ArrayList al_videos=new ArrayList();
        ArrayList al_video_link=new ArrayList();

        // This read is outside the try, so only parsing and adapter errors reach the toast.
        String video_data=Fragment_Main.DB.GetVideo_list();
        try {

            // Expects a "videos" array of objects with NAME and LINK. Names and links stay
            // index-aligned for CustomVideos_Adapter.
            JSONObject video_object=new JSONObject(video_data);
            JSONArray video_array=video_object.getJSONArray("videos");
            JSONObject[] videos=new JSONObject[video_array.length()];
            for(int i=0;i<video_array.length();i++)
            {
                videos[i]=video_array.getJSONObject(i);
            }

            for(int j=0;j<videos.length;j++)
            {
                al_videos.add(videos[j].getString("NAME"));
                al_video_link.add(videos[j].getString("LINK"));
            }
            CustomVideos_Adapter videos_adapter=new CustomVideos_Adapter(this.getActivity(),al_videos,al_video_link);

            LTV.setAdapter(videos_adapter);
        }catch (Exception e)
        {
            Toast.makeText(this.getContext(),"Question " +e.getMessage(),Toast.LENGTH_SHORT).show();
        }
    }
    public void Action()
    {
        LTV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // count starts at 1, and the first two clicks raise it to 2 and then 3. The third
                // click sees 3>2, tries the ad and resets count to 0, and the increment below
                // makes it 1. The check therefore passes on every third click, and count resets
                // even when no ad is loaded.
                if(count>2) {
                    if (Fragment_Main.mRewardedVideoAd.isLoaded()) {
                        Fragment_Main.mRewardedVideoAd.show();
                        // After showing an ad, the next rewarded ad is requested so that a later
                        // third click can find one ready.
                        Fragment_Main.load_add();
                    }
                    count=0;
                }
                count++;
                // The path is read from the row's video_path TextView and passed to VideoPlayer as
                // the "path" extra.
                String video_link = ((TextView) view.findViewById(R.id.video_path)).getText().toString();

                Intent intent = new Intent(getContext(), VideoPlayer.class);
                intent.putExtra("path", video_link);
                startActivity(intent);


            }
        });
    }

}
