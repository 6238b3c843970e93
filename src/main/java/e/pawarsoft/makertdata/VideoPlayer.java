package e.pawarsoft.makertdata;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays one video. The "path" extra holds the video's id, the same id its thumbnail is fetched by.
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        WebView player=findViewById(R.id.player);
        // The embedded player needs JavaScript, and a chrome client to run HTML5 video.
        player.getSettings().setJavaScriptEnabled(true);
        player.setWebChromeClient(new WebChromeClient());
        player.loadUrl("https://www.youtube.com/embed/"+getIntent().getStringExtra("path"));
    }
}
