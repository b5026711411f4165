/*
 * Robolectric tests of the skin list screen ipMainActivitymy against a local HTTP server on a free
 * port. AdManager.skinListUrl is pointed at that server before any activity is built, and the body
 * field decides the reply, so a test sets body first. Loading runs in real time, so tests wait
 * with await() for the outcome.
 */
package com.velraria.lula_trpin.lac_day;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SkinListTest {

    /**
     * Two skins in the shape the list screen parses: an object whose listSkin array holds id,
     * title, price, included_items and avata strings.
     */
    private static final String TWO_SKINS = "{\"listSkin\":["
            + "{\"id\":\"1\",\"title\":\"Ninja\",\"price\":\"$5\",\"included_items\":\"a.png,b.png\",\"avata\":\"a.png\"},"
            + "{\"id\":\"2\",\"title\":\"Pirate\",\"price\":\"$7\",\"included_items\":\"c.png\",\"avata\":\"c.png\"}]}";

    private HttpServer server;
    /**
     * Volatile because the server handler reads it on the HttpServer's own thread, while tests
     * write it on the test thread.
     */
    private volatile String body;

    @Before
    public void serveSkinList() throws IOException {
        // The counter is static and shared across tests, so it is zeroed before each one.
        AdManager.interstitialCounter = 0;
        // Port 0 lets the system pick a free port; the chosen port is read back for the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/skins", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        AdManager.skinListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/skins";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Polls up to 500 rounds: each sleeps 10 ms of real time for the request and then runs 20 ms
     * of main-looper time so posted UI updates apply; after about 5 seconds of sleeping, the final
     * assertion fails.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    private RecyclerView loadedGrid(ipMainActivitymy list) throws InterruptedException {
        RecyclerView grid = list.findViewById(R.id.setAdapter);
        // Two children means both served skins have been bound into the grid.
        await(() -> grid.getChildCount() == 2);
        return grid;
    }

    @Test
    public void gridShowsEachServedSkinWithItsTitleAndPrice() throws InterruptedException {
        body = TWO_SKINS;
        ipMainActivitymy list = Robolectric.buildActivity(ipMainActivitymy.class).setup().get();
        RecyclerView grid = loadedGrid(list);

        String[][] expected = {{"Ninja", "$5"}, {"Pirate", "$7"}};
        for (int i = 0; i < 2; i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(expected[i][0], ((TextView) item.findViewById(R.id.tUtitle)).getText().toString());
            assertEquals(expected[i][1], ((TextView) item.findViewById(R.id.toPrice)).getText().toString());
        }
        assertEquals(View.GONE, list.findViewById(R.id.proPessBar).getVisibility());
    }

    @Test
    public void withoutNetworkItSaysSo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network info, NetworkUtils.isNetworkAvailable returns false, and the
        // offline toast is already there once setup returns.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(ipMainActivitymy.class).setup();
        assertEquals("No Internet to load Data :(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBodyThatIsNotTheSkinListIsAParsingError() throws InterruptedException {
        // HTML in place of the listSkin object must surface as a toast starting with Json parsing
        // error.
        body = "<html>not found</html>";
        ipMainActivitymy list = Robolectric.buildActivity(ipMainActivitymy.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        assertEquals(View.GONE, list.findViewById(R.id.proPessBar).getVisibility());
    }

    @Test
    public void aFailedRequestStopsTheProgressAndSaysSo() throws InterruptedException {
        // No context is registered at /missing, so the JDK server answers 404 and the load counts
        // as failed.
        AdManager.skinListUrl = AdManager.skinListUrl.replace("/skins", "/missing");
        ipMainActivitymy list = Robolectric.buildActivity(ipMainActivitymy.class).setup().get();
        await(() -> "Could not load Data :(".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.findViewById(R.id.proPessBar).getVisibility());
    }

    @Test
    public void tappingASkinOpensItsDetail() throws InterruptedException {
        body = TWO_SKINS;
        ipMainActivitymy list = Robolectric.buildActivity(ipMainActivitymy.class).setup().get();
        // Position 1 is the second served skin, Pirate, so the started intent must carry that Skin
        // under the Article key.
        loadedGrid(list).findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ipDetailSkinmy.class.getName(), detail.getComponent().getClassName());
        assertEquals("Pirate", ((Skin) detail.getSerializableExtra("Article")).getTitle());
    }
}
