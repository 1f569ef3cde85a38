/*
 * The host's start (Robolectric stands in for Android): opens the app from its launcher activity,
 * as a user does, with the ad-settings stand-in answering, prints what the main screen holds and
 * saves a picture of it to target/start-screen.png.
 * Run: mvn -B -q test -Dtest=LaunchApp
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    /** Starts the launcher activity and returns the activity it opens, created and shown. */
    public static Activity openFromLauncher() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Intent next = null;
        for (long end = System.nanoTime() + Duration.ofSeconds(30).toNanos(); next == null && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the launcher activity opened nothing");
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    @Test
    public void start() throws Exception {
        try (AdSettingsServer server = AdSettingsServer.start()) {
            Activity main = openFromLauncher();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View screen = main.getWindow().getDecorView();
            System.out.println("Screen: " + main.getClass().getSimpleName() + " \"" + main.getTitle() + "\"");
            print(screen, "  ");
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: target/start-screen.png");
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
