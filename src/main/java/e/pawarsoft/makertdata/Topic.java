/*
 * Fragment that lists topics read from the database held in Fragment_Main.DB and opens the chosen
 * one in full_data. onCreateView inflates the layout and binds LTV, then LoadData fills the list
 * and Action sets the click handler. LTV must be bound before either of them runs.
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

import e.pawarsoft.makertdata.adapter.CustomTopics_Adapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Topic extends Fragment {
    public ListView LTV;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        view = inflater.inflate(R.layout.topic,container,false);
        LTV=view.findViewById(R.id.topic_LTV);

        LoadData();
        Action();



        return view;
    }
    public void LoadData()
    {
        ArrayList al_topic_id=new ArrayList();
        ArrayList al_topics=new ArrayList();
        ArrayList al_topic_link=new ArrayList();

        // This read sits outside the try, so only parsing and adapter errors reach the toast; an
        // exception here propagates out of onCreateView.
        String topic_data=Fragment_Main.DB.GetTopic_list();
        try {

            // Expects a JSON object with a "topics" array whose objects carry TID, NAME and LINK.
            // The three lists stay index-aligned for CustomTopics_Adapter.
            JSONObject topic_object=new JSONObject(topic_data);
            JSONArray topic_array=topic_object.getJSONArray("topics");
            JSONObject[] topics=new JSONObject[topic_array.length()];
            for(int i=0;i<topic_array.length();i++)
            {
                topics[i]=topic_array.getJSONObject(i);
            }

            for(int j=0;j<topics.length;j++)
            {
                al_topic_id.add(topics[j].getString("TID"));
                al_topics.add(topics[j].getString("NAME"));
                al_topic_link.add(topics[j].getString("LINK"));
            }
            CustomTopics_Adapter topics_adapter=new CustomTopics_Adapter(this.getActivity(),al_topics,al_topic_link,al_topic_id);

            LTV.setAdapter(topics_adapter);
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
                try {
                     // Name and id come from the row's topics_name and tid TextViews rather than
                     // from position i, so they match whatever the adapter displayed.
                     String topic_name=((TextView) view.findViewById(R.id.topics_name)).getText().toString();
                     String topic_id=((TextView)view.findViewById(R.id.tid)).getText().toString();

                    Intent intent=new Intent(getContext(),full_data.class);
                    // full_data receives the id as an extra, together with the table name TOPIC
                    // and the column name TID.
                    intent.putExtra("id",topic_id);
                    intent.putExtra("tb","TOPIC");
                    intent.putExtra("col","TID");
                    startActivity(intent);


                }catch (Exception ex)
                {
                    Toast.makeText(getContext(),ex.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
