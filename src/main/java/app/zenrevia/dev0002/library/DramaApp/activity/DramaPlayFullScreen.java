/*
 * Shows one of two views from the same layout and hides the other: a VideoView for a direct
 * address, or a WebView for embed HTML. An address always wins over iFrame. When neither is
 * present the screen shows a toast and closes at once. The VideoView is paused whenever the
 * activity pauses.
 */
package app.zenrevia.dev0002.library.DramaApp.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import app.zenrevia.dev0002.R;

/**
 * Full-screen player of one drama part: plays the video address it is given ("urlPlay" from the
 * episode grid, "url" from the hosts' video list), or shows the part's "iFrame" HTML when there is
 * no address.
 */
public class DramaPlayFullScreen extends AppCompatActivity {

    private VideoView videoView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_play_full_screen);

        videoView = (VideoView) findViewById(R.id.videoView);
        webView = (WebView) findViewById(R.id.webView);

        String url = getIntent().getStringExtra("urlPlay");
        // An empty "urlPlay" counts as missing, so it still falls back to "url".
        if (url == null || url.length() == 0) {
            url = getIntent().getStringExtra("url");
        }
        String iFrame = getIntent().getStringExtra("iFrame");

        if (url != null && url.length() != 0) {
            playVideo(url);
        } else if (iFrame != null && iFrame.length() != 0) {
            showFrame(iFrame);
        } else {
            Toast.makeText(this, "พบปัญหา ไม่สามารถเปิดไฟล์ได้", Toast.LENGTH_SHORT).show();
            // With nothing to play, the activity closes right after the toast rather than staying
            // on an empty screen.
            finish();
        }
    }

    private void playVideo(String url) {
        webView.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(DramaPlayFullScreen.this, "พบปัญหา ไม่สามารถเปิดไฟล์ได้", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows only this toast
                // and not its own error dialog, and the screen stays open.
                return true;
            }
        });
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void showFrame(String iFrame) {
        videoView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        // With a WebViewClient set, links inside the snippet load in this view instead of opening
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A null base URL loads the snippet as about:blank, so relative addresses inside it do not
        // resolve.
        webView.loadDataWithBaseURL(null, iFrame, "text/html", "utf-8", null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This also runs when only the WebView was shown.
        videoView.pause();
    }
}
