/*
 * Starts the game activity under Robolectric at hdpi and serves images from a local HTTP server.
 * Each test then calls x.eg() with ids and URLs. It checks the bitmaps read back by id, the number
 * of requests the server counted, and the values x.eg(int, int, Options) returns. Fetches run on
 * the downloader's IO executor, so tests wait in awaitDownloads before reading anything back.
 */
package com.ss.android.socialbase.appdownloader.zm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.ShowRewardAd;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

// hdpi: 44 dp is 66 px
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "hdpi")
public class xTest {
    private HttpServer server;
    /**
     * Counted on the server's handler thread and read on the test thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();

    // Serves /WxH as a PNG of that size; any other path is refused.
    @Before
    public void startAppAndServer() throws Exception {
        // onCreate's TTAdSdk.init hands the downloader the application context.
        Robolectric.setupActivity(AppActivity.class);
        // Port 0 lets the system pick a free port; url() reads the bound one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // "/400x300" gives ["400", "300"]; "/missing" splits into one part, so nothing is
            // drawn and the answer is 404.
            String[] size = exchange.getRequestURI().getPath().substring(1).split("x");
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            if (size.length == 2) {
                ImageIO.write(new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]),
                        BufferedImage.TYPE_INT_RGB), "png", png);
            }
            // A length of -1 means no body, and writing the empty array then adds nothing.
            exchange.sendResponseHeaders(png.size() > 0 ? 200 : 404, png.size() > 0 ? png.size() : -1);
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        server.stop(0);
        ShowRewardAd.show();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
    }

    // The IO executor runs one task at a time: an empty task ends after every download before it.
    private static void awaitDownloads() throws Exception {
        DownloadComponentManager.getIOThreadExecutor().submit(() -> { }).get();
    }

    @Test
    public void cachesEachIconUnderItsIdDecodedTowards44Dp() throws Exception {
        x.eg().eg(1, url("400x300"));
        x.eg().eg(2, url("200x200"));
        awaitDownloads();
        Bitmap first = x.eg().eg(1);
        Bitmap second = x.eg().eg(2);
        // At hdpi, 44 dp is 66 px; 400/66 ≈ 6.1 and 300/66 ≈ 4.5 round to 6 and 5, and the
        // smaller, 5, turns 400x300 into 80x60.
        assertEquals(80, first.getWidth());
        assertEquals(60, first.getHeight());
        // 200/66 ≈ 3.03 rounds to 3, and 200/3 is 66 in whole pixels.
        assertEquals(66, second.getWidth());
        assertEquals(66, second.getHeight());
    }

    @Test
    public void heldIdsDownloadNothingAndRefusedUrlsLeaveTheIdEmpty() throws Exception {
        x.eg().eg(20, url("400x300"));
        awaitDownloads();
        Bitmap held = x.eg().eg(20);
        // The test expects no request for this call, since id 20 is already held.
        x.eg().eg(20, url("200x200"));
        x.eg().eg(21, url("missing"));
        awaitDownloads();
        assertSame(held, x.eg().eg(20));
        // The two requests are the first 400x300 and the refused "/missing".
        assertEquals(2, requests.get());
        // "/missing" was answered with 404, so id 21 is expected to stay empty.
        assertNull(x.eg().eg(21));
    }

    @Test
    public void keepsTheEightMostRecentlyUsed() throws Exception {
        // Ids 10 to 17 fill all eight places.
        for (int id = 10; id < 18; id++) {
            x.eg().eg(id, url("10x10"));
        }
        awaitDownloads();
        // Reading id 10 makes it the most recently used, so id 11 is the oldest and is expected to
        // go when 18 arrives.
        assertNotNull(x.eg().eg(10));
        x.eg().eg(18, url("10x10"));
        awaitDownloads();
        assertNull(x.eg().eg(11));
        assertNotNull(x.eg().eg(10));
        assertNotNull(x.eg().eg(18));
    }

    @Test
    public void sampleSizeIsTheSmallerRoundedRatio() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 400;
        options.outHeight = 300;
        // 400/100 = 4 and 300/100 = 3, and the smaller is 3.
        assertEquals(3, x.eg(100, 100, options));
        // Both ratios are 1 when the target equals the image.
        assertEquals(1, x.eg(400, 300, options));
    }
}
