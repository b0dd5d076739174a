/*
 * Screen that hosts the lotto web fragment under a toolbar. It reads the title, href and type
 * extras from its Intent, shows the title with an up button, and on first creation adds the
 * fragment when the device is online or shows a connection dialog when it is not. The up button
 * and back both leave with the same slide animation.
 */
package app.zenrevia.dev0002.library.LottoApp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class ActivityLottoWebView extends AppCompatActivity {

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_activity_lotto_web_view);

      Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
      setSupportActionBar(toolbar);

      final String title = getIntent().getStringExtra("title");
      final String href = getIntent().getStringExtra("href");
      // Defaults to 0 when the extra is missing.
      final int type = getIntent().getIntExtra("type", 0);

      if (getSupportActionBar() != null) {
         getSupportActionBar().setTitle(title);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true); //ใส่ปุ่ม <--
      }

      // The fragment is only added on first creation; after recreation the fragment manager
      // restores the existing one, and adding again would stack a second copy.
      if (savedInstanceState == null) {
         if (AppsResources.getInstance().isOnline(this)) {
            Fragment fragment = ActivityLottoWebViewFragment.newInstance(href, title, type);
            getSupportFragmentManager().beginTransaction().add(R.id.frameContent, fragment).commit();
         } else {
            AppsResources.getInstance().showDialog(this, "กรุณาเชื่อมต่อ Internet");
         }
      }

   }


   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Routes the toolbar up arrow through onBackPressed so it gets the same exit animation as
      // the back key.
      if (item.getItemId() == android.R.id.home) {
         onBackPressed();
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // Called after super so the slide animation applies to this screen's exit.
      overridePendingTransition(R.anim.left_in, R.anim.right_out);

   }
}
