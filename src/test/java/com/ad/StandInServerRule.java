package com.ad;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ad.model.bean.ad.BoringRequestExtras;
import com.ad.network.Urls;
import com.ad.server.StandInAdServer;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Starts the stand-in ad server on a free port with an empty ads folder and points the ad SDK at
 * it for one test.
 */
public class StandInServerRule extends TemporaryFolder {

    public StandInAdServer server;

    @Override
    protected void before() throws Throwable {
        super.before();
        server = new StandInAdServer(0, getRoot()).start();
        Urls.BORING_AD_REQUEST_URL = new Urls.UrlPair(server.baseUrl(), Urls.BORING_AD_REQUEST_URL.suffix);
    }

    @Override
    protected void after() {
        server.stop();
        super.after();
    }

    /** The server answers the position with this ad; SERVER/ stands for the server's own URL. */
    public void serve(String posId, String ad) throws Exception {
        answer(posId, "{\"data\":[" + ad + "]}");
    }

    /** The server answers the position or path (slashes as underscores) with this JSON. */
    public void answer(String name, String json) throws Exception {
        Files.write(new File(getRoot(), name + ".json").toPath(),
                json.replace("SERVER/", server.baseUrl()).getBytes(StandardCharsets.UTF_8));
    }

    /** Extras that ask the server for the position. */
    public static BoringRequestExtras extras(String posId) {
        BoringRequestExtras extras = new BoringRequestExtras();
        extras.requestId = posId;
        extras.requestToken = "token-" + posId;
        return extras;
    }

    /** Runs the main looper until the condition holds, while the network answers on its threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
