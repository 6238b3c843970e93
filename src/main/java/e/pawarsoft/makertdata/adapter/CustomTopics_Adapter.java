package e.pawarsoft.makertdata.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import e.pawarsoft.makertdata.R;

import java.util.ArrayList;

/**
 * List adapter for topic rows. data (name), path and TID are parallel lists read at the same
 * position.
 */
public class CustomTopics_Adapter extends ArrayAdapter {

    Activity activity;
    ArrayList data=new ArrayList();
    ArrayList path=new ArrayList();
    ArrayList TID=new ArrayList();


    public CustomTopics_Adapter(Activity activity,ArrayList data,ArrayList path,ArrayList TID)
    {
        // The row count comes from data passed to super, so path and TID need at least as many
        // entries or getView throws.
        super(activity, R.layout.question_list,data);
        this.activity=activity;
        this.data=data;
        this.path=path;
        this.TID=TID;
    }
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent)
    {
        LayoutInflater inflater=activity.getLayoutInflater();
        // A fresh row is inflated on every call and convertView is not reused, so no text from
        // another row carries over.
        View view=inflater.inflate(R.layout.topics_list,null,true);

      TextView topics_name=view.findViewById(R.id.topics_name);
      TextView topics_path=view.findViewById(R.id.topics_path);
      TextView tid=view.findViewById(R.id.tid);

      tid.setText(TID.get(position).toString());
      topics_name.setText(data.get(position).toString());
       topics_path.setText(path.get(position).toString());

        return view;

    }


}
