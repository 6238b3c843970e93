/*
 * Builds a Volley POST request to the server's update-check endpoint, sending a fixed id of 13 as
 * a form field. The caller's listener receives the response body as a string, and no error
 * listener is set.
 */
package e.pawarsoft.makertdata.Database;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class CheckUpdate extends StringRequest {

    private static final String Request_URl="/App/All/check_update.php";


    private Map<String, String> params;

    public CheckUpdate(String xx, Response.Listener<String> listener ) {

        // The content.server system property points the app at another server; only the host changes
        super(Method.POST, System.getProperty("content.server","https://market-app.example")+Request_URl, listener,null);

        params=new HashMap<>();
        params.put("id","13");

    }

    /**
     * Volley calls this when it encodes the POST body, so the map filled in the constructor
     * becomes the form data.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
