/*
 * Drives one cold start of the app against a local content server, following the same path a
 * user's launch takes. It fails if the start screen never hands over, and otherwise dumps the
 * screen it reaches as text and as a PNG.
 */
package e.pawarsoft.makertdata;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: starts the content server replacement, launches the
 * app the way the launcher does, waits out the first-run download and the 2 s timer, then prints
 * the texts of the screen it reaches and saves it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        HttpServer server = ContentServer.start(0, Paths.get("stubs/server/content.txt"));
        TestSupport.pointAppAt(server);
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so it carries the launcher action and
        // category, as a tap on the app icon would.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Polls the static database until its status reads "1", the same condition StartTest waits
        // on after the first-run download.
        TestSupport.waitFor(() -> MainActivity.DB.GetStatus().equals("1"));
        // 2100 ms of fake time is just past the 2 s timer, so its delayed start has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The server is stopped before the null check, so it is released even when the assertion
        // below throws.
        server.stop(0);
        if (next == null) {
            throw new AssertionError("The app stayed on its start screen");
        }
        // Robolectric only records started intents. Home is built here from the recorded intent,
        // so it gets the same extras.
        Home home = Robolectric.buildActivity(Home.class, next).setup().get();
        View screen = home.getWindow().getDecorView();
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(screen);
        // The w360dp-h640dp-xhdpi qualifiers give 2 px per dp, so the window is 720 by 1280 px.
        // NATIVE graphics mode makes draw() produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/home.png");
    }

    /**
     * Walks the view tree depth first and prints each TextView that is shown (itself and all its
     * ancestors visible) and not empty. Buttons are TextViews, so their labels print too.
     */
    static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
