/*
 * Each pass builds the activity named by the current intent and runs the main looper for four
 * seconds of simulated time. It draws the window's decor view into a bitmap and saves it. It then
 * follows whatever intent that activity started next. The run ends when no intent follows or after
 * eight screens. The native graphics mode and fixed qualifiers give real pixels at a set size.
 */
package com.dradatro.app.anyvpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.any.vpn.R;
import com.dradatro.app.anyvpn.ui.privacy.PrivacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command: launches the manifest's launcher activity, follows the app from screen to
 * screen and writes a PNG of each to screens.dir. With start.accept=true it taps "accept" on the
 * privacy screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @After
    public void tearDown() {
        // Stops the backend and controller that startApp set going.
        TestSupport.stop();
    }

    @Test
    public void start() throws Exception {
        // Without the screens.dir system property, images go to target/screens.
        File dir = new File(System.getProperty("screens.dir", "target/screens"));
        dir.mkdirs();
        TestSupport.startApp();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The cap of eight screens ends the run even if the screens keep starting one another.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Advancing the clock four seconds lets delayed posts run and layout settle before the
            // drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            View root = activity.getWindow().getDecorView();
            // With 360 by 640 dp at xhdpi, twice the dp, a full-screen decor gives a 720 by 1280
            // px image.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third screen, if it is a MainActivity, is saved as
            // "3-MainActivity.png".
            File png = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png);
            // Only a start recorded by this activity leads on; activities started for a result are
            // not followed.
            intent = shadowOf(activity).getNextStartedActivity();
            // Boolean.getBoolean reads the system property start.accept; the accept tap happens
            // only when the privacy screen started nothing by itself.
            if (intent == null && activity instanceof PrivacyActivity && Boolean.getBoolean("start.accept")) {
                activity.findViewById(R.id.lw).performClick();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }
}
