/*
 * Checks that an HttpRequestManager GET aimed at the configured API host lands on a local
 * MockWebServer, because ReplaceUrlInterceptor's host map sends that host to 127.0.0.1. Each test
 * queues a response on the server and then calls get. That helper fires the request, waits for the
 * server to record it, and drains the main looper until the callback has written its outcome into
 * the shared result slot. setUp requires the replace map to be filled before any test runs.
 */
package com.base.common.arch.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.common.arch.http.callback.ACallback;
import com.misarex.replacehost.ReplaceUrlInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestManagerTest {

    /** The API host that App.initHttp configures; the setting maps it to this machine. */
    private static final String CONFIGURED_HOST = "192.168.1.105";

    private final MockWebServer server = new MockWebServer();
    /**
     * A one-element array lets the anonymous callback hand its outcome back to the test. It is
     * null until a callback runs, and get polls it for that.
     */
    private final String[] result = new String[1];

    private final ACallback<String> callback = new ACallback<String>() {
        @Override
        public void onPreSuccess(String data) {
        }

        @Override
        public void onSuccess(String data) {
            result[0] = data;
        }

        @Override
        public void onFail(int errCode, String errMsg) {
            // A failure is stored as "fail " plus the code, so a 500 answer reads "fail 500".
            result[0] = "fail " + errCode;
        }
    };

    @Before
    public void setUp() throws Exception {
        // Never reach the configured address itself: the start must have mapped it here.
        assertEquals("127.0.0.1", ReplaceUrlInterceptor.hostReplaceMap.get(CONFIGURED_HOST));
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private RecordedRequest get(String path) throws InterruptedException {
        HttpRequestManager.GET(path, false)
                .baseUrl("http://" + CONFIGURED_HOST + ":" + server.getPort() + "/")
                .addParam("page", "1")
                .request(callback);
        // This waits up to 10 seconds. A null here means the request never reached the server, and
        // assertNotNull then fails.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(request);
        // Each pass sleeps 50 ms and then runs whatever is queued on the main looper, so a
        // callback posted there runs. There are at most 100 passes, about 5 seconds in all.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void requestForConfiguredHostReachesLocalServer() throws Exception {
        server.enqueue(new MockResponse().setBody("pong"));
        RecordedRequest request = get("ping");
        assertEquals("/ping?page=1", request.getPath());
        assertEquals("127.0.0.1:" + server.getPort(), request.getHeader("Host"));
        assertEquals("pong", result[0]);
    }

    @Test
    public void serverErrorReachesOnFail() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        get("broken");
        assertEquals("fail 500", result[0]);
    }

    @Test
    public void replacedHostUrlKeepsItsPort() {
        // Only the host is swapped: port 8080 and the path /api/ping stay as they were.
        assertEquals("http://127.0.0.1:8080/api/ping", ReplaceUrlInterceptor.getReplaceHostUrl("http://" + CONFIGURED_HOST + ":8080/api/ping"));
    }
}
