/*
 * Tests the audio plugin's play, record and stopRecord actions from the page side. Play is served
 * by a local HTTP server, and the shadow media player is given the duration of the saved file.
 * Recording is checked both by an explicit stop and by running out its maximum duration.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.feedback.util.StorageUtils;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeResponse;
import com.alibaba.sdk.android.feedback.xblink.bridge.Page;
import com.alibaba.sdk.android.feedback.xblink.util.NameEncoder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    private final Page page = new Page();

    @Test
    public void playDownloadsSavesAndPlaysThenSendsOnAudioComplete() throws Exception {
        byte[] audio = {1, 2, 3, 4};
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.amr", exchange -> {
            exchange.sendResponseHeaders(200, audio.length);
            exchange.getResponseBody().write(audio);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // The downloaded audio is expected under the audio directory, named by the encoded
            // URL.
            File file = new File(StorageUtils.audioDir, NameEncoder.encode(url + "/a.amr"));
            // Tells the shadow player that this file lasts 1000 ms and prepares with no delay, so
            // playback can complete.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));

            page.send("AudioPlayer", "play", "{\"url\":\"" + url + "/a.amr\",\"listener\":\"end\"}", "1");
            page.await(BridgeResponse.SUCCESS, "1");
            assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
            // Advancing the looper 2 seconds moves past the 1000 ms duration, so the completion
            // event fires.
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            assertEquals("onAudioComplete", page.await(BridgeResponse.EVENT, "1").getJSONObject("data").getString("event"));

            // The server has no handler for this path, so the download fails and the call gets a
            // failure.
            page.send("AudioPlayer", "play", "{\"url\":\"" + url + "/missing.amr\"}", "2");
            page.await(BridgeResponse.FAILURE, "2");
        } finally {
            server.stop(0);
        }
        // With the server stopped, this play can only succeed from the file saved earlier.
        page.send("AudioPlayer", "play", "{\"url\":\"" + url + "/a.amr\"}", "3");
        page.await(BridgeResponse.SUCCESS, "3");
    }

    @Test
    public void stoppedRecordingAnswersTheRecordCall() throws Exception {
        page.send("AudioPlayer", "record", "{\"maxDuration\":60}", "1");
        page.send("AudioPlayer", "stopRecord", "{}", "2");
        // The success answer belongs to the record call with id 1, not to the stopRecord call with
        // id 2.
        JSONObject answer = page.await(BridgeResponse.SUCCESS, "1");
        assertTrue(answer.getString("audioFile").startsWith(StorageUtils.audioDir));
    }

    @Test
    public void recordingThatRunsOutSendsOnTimeout() throws Exception {
        // A maximum of 1 second lets the recording time out without a stop call.
        page.send("AudioPlayer", "record", "{\"maxDuration\":1}", "1");
        JSONObject data = page.await(BridgeResponse.EVENT, "1").getJSONObject("data");
        assertEquals("onTimeout", data.getString("event"));
        assertEquals("1", data.getString("duration"));
        assertTrue(data.getString("audioFile").startsWith(StorageUtils.audioDir));
    }
}
