/*
 * Shows one stored record chosen by the "id", "tb" and "col" extras. onCreate reads that cell
 * through Database.Getvalue, decrypts it with encrypte and routes on the first character: a
 * leading "@" opens the rest as a file address in an outside viewer, a leading "#" passes the rest
 * to data_link, and anything else is rendered as HTML in the msg TextView.
 */
package e.pawarsoft.makertdata;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.widget.TextView;

import e.pawarsoft.makertdata.Database.Database;
import e.pawarsoft.makertdata.Database.encrypte;

public class full_data extends AppCompatActivity
{
    Database DB;
    Context context;
    TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_data);
        DB=new Database(getApplicationContext());
        context=getApplicationContext();
        Bundle extra=getIntent().getExtras();
        String tid=extra.getString("id");
        String table=extra.getString("tb");
        String col=extra.getString("col");

        message=findViewById(R.id.msg);
        String data=DB.Getvalue(table,col,tid);

        // A failure in decrypting or launching is only logged, so msg keeps whatever the layout
        // gave it.
        try
        {
            String content=new encrypte().code_decrypte(data);
            // "@" prefix: remote file to open, "#" prefix: link to show in data_link, otherwise HTML text
            if(content.startsWith("@"))
            {
                // The substring drops the one-character marker, so "@a.pdf" becomes "a.pdf", which
                // is appended to the fixed files address.
                content=content.substring(1,content.length());
                String fileurl = "https://files.example/App/All/files/"+content;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fileurl)));
                // finish removes this screen from the back stack, so going back from the viewer
                // skips it.
                finish();
            }
            else if(content.startsWith("#"))
            {
                content=content.substring(1,content.length());
                Intent i=new Intent(context,data_link.class);
                // trim strips spaces left after the marker, e.g. "# x" passes "x".
                i.putExtra("url_data",content.trim());
                startActivity(i);
                finish();
            }
            else
            {
                message.setText(content);
                // The flags overload of fromHtml only exists from Android N on; older versions use
                // the single-argument form.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    message.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
                }
                else
                {
                    message.setText(Html.fromHtml(content));
                }
            }


        }catch(Exception e)
        {
            e.printStackTrace();
        }

    }



}
