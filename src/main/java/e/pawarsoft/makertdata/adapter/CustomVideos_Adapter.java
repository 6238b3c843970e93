/*
 * Shows one list row per video, taking the title from data and a video id from Path at the same
 * position. Rows whose id is longer than one character also get a thumbnail image loaded with
 * Glide.
 */
package e.pawarsoft.makertdata.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import e.pawarsoft.makertdata.R;

import java.util.ArrayList;

public class CustomVideos_Adapter extends ArrayAdapter {

    Activity activity;
    ArrayList data=new ArrayList();
    ArrayList Path=new ArrayList();
    /**
     * Prefix and suffix placed around the id to form the thumbnail address; for example, id "abc"
     * gives fix_img + "abc" + "/1.jpg".
     */
    String fix_img="https://img.youtube.com/vi/";
    String imgName="/1.jpg";


    public CustomVideos_Adapter(Activity activity,ArrayList data,ArrayList Path)
    {
        // The row count comes from the size of data, so Path needs at least as many entries or
        // getView throws.
        super(activity, R.layout.question_list,data);
        this.activity=activity;
        this.data=data;
        this.Path=Path;
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        LayoutInflater inflater=activity.getLayoutInflater();
        View view=inflater.inflate(R.layout.video_list,null,true);

      ImageView video_logo=view.findViewById(R.id.video_logo);
      TextView video_name=view.findViewById(R.id.video_name);
      TextView video_path=view.findViewById(R.id.video_path);
        ImageView downloadBtn=view.findViewById(R.id.video_download);


      video_name.setText(data.get(position).toString());
       video_path.setText(Path.get(position).toString());

       // An id of zero or one character skips the image load, so video_logo stays as it was
       // inflated.
       if(Path.get(position).toString().length()>1)
       {
           // thumbnail of the video id stored in Path
           Glide.with(getContext()).load(fix_img+Path.get(position)+imgName).into(video_logo);
       }
        return view;

    }


}
