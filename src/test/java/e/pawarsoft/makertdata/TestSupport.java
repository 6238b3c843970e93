package e.pawarsoft.makertdata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared by the tests: the content server replacement on a data file of the test's own, and waits. */
class TestSupport {

    /** Starts the content server on a copy of stubs/server/content.txt with this version, and points the app at it. */
    static HttpServer contentServer(String version) throws Exception {
        Path data = Files.createTempFile("content", ".txt");
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/content.txt")), StandardCharsets.UTF_8);
        Files.write(data, text.replace("version=1", "version=" + version).getBytes(StandardCharsets.UTF_8));
        HttpServer server = ContentServer.start(0, data);
        pointAppAt(server);
        return server;
    }

    /** The app's first run against the running server: it stores the server's topics and videos. */
    static void firstRun() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MainActivity.DB.GetStatus().equals("1"));
    }

    /** A server that gives this body to every request, and the app pointed at it. */
    static HttpServer answering(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        pointAppAt(server);
        return server;
    }

    static void pointAppAt(HttpServer server) {
        System.setProperty("content.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Runs the main looper until the condition holds: Volley answers on its own threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(20);
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The row view at this position, laid out as on screen. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
