/*
 * Runs the app's start-up as a program: main starts JUnit on the nested Robolectric class and
 * turns the result into an exit code. The run creates the declared content providers and resolves
 * the launcher from the manifest. It then follows each activity that the current one starts until
 * none starts within the wait. The last screen reached is printed as an indented view tree and
 * drawn into a PNG under target.
 */
package app.zenrevia.dev0002;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start program: launches the manifest's launcher under Robolectric with the stand-in server,
 * lets it hand over to the home screen, prints that screen's view tree and writes a PNG of it.
 */
public class Start {

    /**
     * Running the class through JUnitCore lets Robolectric set up its environment although the
     * program starts from main. Failure traces are printed, and the exit status is 0 only when the
     * run passed.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw produce real pixels. The qualifiers fix a 360x640 dp screen at
     * mdpi, where one dp is one pixel, so the PNG is about 360x640.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public static class StartRun {

        @Test
        public void start() throws Exception {
            // The app contacts its server during start-up, so StandInServer is started before
            // anything else.
            StandInServer.start();
            Application app = RuntimeEnvironment.getApplication();
            // As Android does at start, create the content providers the manifest declares.
            PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            // providers is null when the manifest declares none, so the loop is skipped in that
            // case.
            if (pkg.providers != null) {
                for (ProviderInfo provider : pkg.providers) {
                    // Each provider is registered under its declared authority, so lookups by
                    // authority resolve as they would on a device.
                    Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
                }
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // The first launcher found is used. With no launcher the run fails at once instead of
            // drawing nothing.
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
            if (launchers.isEmpty()) {
                throw new AssertionError("no launcher activity in the manifest");
            }
            ComponentName launcher = new ComponentName(app.getPackageName(), launchers.get(0).activityInfo.name);
            System.out.println("launcher: " + launcher.getClassName());

            // The launch intent keeps ACTION_MAIN and CATEGORY_LAUNCHER and adds the explicit
            // component.
            Intent intent = new Intent(main).setComponent(launcher);
            Activity current = Robolectric.buildActivity(Class.forName(launcher.getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Follow each screen the current one starts until one stays (the home screen).
            for (Intent next = waitForNext(current); next != null; next = waitForNext(current)) {
                // Each next screen is built with the very intent that started it, so its extras
                // arrive. The loop ends when a screen starts nothing within the wait.
                System.out.println("started: " + next.getComponent().getClassName());
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }

            // The decor view is the window root, so the tree and the PNG include the title bar as
            // well as the content.
            View decor = current.getWindow().getDecorView();
            System.out.println("screen: " + current.getClass().getName() + " \"" + current.getTitle() + "\"");
            print(decor, "");
            // The size comes from the laid-out decor, and a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The path is relative to the working directory, and mkdirs creates target when it is
            // missing.
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }

        /** Runs the main looper (and the app's background work) for a while; returns what the activity started, if anything. */
        private static Intent waitForNext(Activity activity) throws InterruptedException {
            // This allows up to 150 rounds of 20 ms looper time plus 20 ms of sleep, about 3 s.
            // getNextStartedActivity takes the intent off Robolectric's queue, so the same start
            // is never returned twice.
            for (int i = 0; i < 150; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    return next;
                }
                Thread.sleep(20);
            }
            return null;
        }

        /**
         * Prints one line per view and then its children two spaces deeper, for example a TextView
         * with the id title and the text Home becomes TextView #title "Home".
         */
        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) {
                try {
                    // Ids made in code have no resource entry and throw, so the raw number is
                    // printed instead.
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException e) {
                    line.append(" #").append(view.getId());
                }
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            if (view.getVisibility() != View.VISIBLE) {
                // Any visibility other than VISIBLE is either GONE or INVISIBLE, and the line is
                // marked with which one.
                line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
