/*
 * Confirms that the fullscreen drama player accepts its stream under either the "urlPlay" or the
 * "url" extra, playing it in the VideoView with the WebView gone. It also checks that an empty
 * "urlPlay" together with an "iFrame" extra shows the WebView loaded with that markup instead.
 */
package app.zenrevia.dev0002.library.DramaApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zenrevia.dev0002.R;

@RunWith(RobolectricTestRunner.class)
public class DramaPlayFullScreenTest {

    @Test
    public void playsTheUrlFromEitherCaller() {
        // Each key gets its own newly built activity, so only one of the two extras is ever
        // present.
        for (String key : new String[]{"urlPlay", "url"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayFullScreen.class)
                    .putExtra(key, "http://203.0.113.10/stream/duangjai_ep1_part1.mp4");
            DramaPlayFullScreen player = Robolectric.buildActivity(DramaPlayFullScreen.class, intent).setup().get();
            VideoView video = player.findViewById(R.id.videoView);
            assertEquals("http://203.0.113.10/stream/duangjai_ep1_part1.mp4", shadowOf(video).getVideoURIString());
            assertEquals(View.GONE, player.findViewById(R.id.webView).getVisibility());
        }
    }

    @Test
    public void showsTheFrameWhenThereIsNoUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DramaPlayFullScreen.class)
                .putExtra("urlPlay", "").putExtra("iFrame", "<iframe src=\"http://203.0.113.10/drama/p1\"></iframe>");
        DramaPlayFullScreen player = Robolectric.buildActivity(DramaPlayFullScreen.class, intent).setup().get();
        WebView web = player.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The iframe markup goes in through loadDataWithBaseURL, so the check looks for its path
        // inside the data passed there rather than in a loaded URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("/drama/p1"));
    }
}
