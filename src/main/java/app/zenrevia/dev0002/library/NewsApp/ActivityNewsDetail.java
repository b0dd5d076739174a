/*
 * Reads href, title, desc and contents from the launch intent and puts the title in a toolbar used
 * as the action bar. It then fills a WebView with the article. The up arrow and back both close
 * the screen with a slide-out animation.
 */
package app.zenrevia.dev0002.library.NewsApp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zenrevia.dev0002.R;

/**
 * One news article: the title in the bar and the article's HTML (its contents, else its
 * description) in a web view; an article without either opens its page address.
 */
public class ActivityNewsDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String href = getIntent().getStringExtra("href");
        String title = getIntent().getStringExtra("title");
        String desc = getIntent().getStringExtra("desc");
        String contents = getIntent().getStringExtra("contents");

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        WebView webView = (WebView) findViewById(R.id.webView);
        // With this client, links tapped in the article load inside this WebView instead of
        // opening a browser.
        webView.setWebViewClient(new WebViewClient());

        // Empty contents count as missing. For example, contents "" with desc "<p>x</p>" renders
        // the description.
        String html = contents != null && contents.length() > 0 ? contents : desc;
        if (html != null && html.length() > 0) {
            // Passing href as the base URL lets relative links and images in the HTML resolve
            // against the article's page.
            webView.loadDataWithBaseURL(href, html, "text/html", "utf-8", null);
        } else if (href != null) {
            webView.loadUrl(href);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after super so the slide replaces the default close animation, and the up
        // arrow comes through here too.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
