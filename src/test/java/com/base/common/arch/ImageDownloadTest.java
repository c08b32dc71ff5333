/*
 * Runs ImageDownload's doInBackground on a worker thread against two files served by the rule's
 * server, and checks that it reports success and writes one file per URL into the target folder.
 */
package com.base.common.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ad.StandInServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTest {

    @Rule
    public StandInServerRule ads = new StandInServerRule();

    @Test
    public void everyUrlIsCopied() throws Exception {
        // Files created with newFile are served by name under the server's base URL.
        Files.write(ads.newFile("a.png").toPath(), new byte[]{1});
        Files.write(ads.newFile("b.png").toPath(), new byte[]{2});
        File dir = ads.newFolder("copies");
        String[] urls = {ads.server.baseUrl() + "a.png", ads.server.baseUrl() + "b.png"};
        ImageDownload task = new ImageDownload(RuntimeEnvironment.getApplication(), urls, dir.getPath(), null);
        boolean[] ok = new boolean[1];
        // doInBackground is called directly on a separate thread; if the 10-second join times out,
        // ok stays false and the assertion fails.
        Thread worker = new Thread(() -> ok[0] = task.doInBackground());
        worker.start();
        worker.join(10_000);
        assertTrue(ok[0]);
        // Two URLs in, so two files must be in the target folder.
        assertEquals(2, dir.list().length);
    }
}
