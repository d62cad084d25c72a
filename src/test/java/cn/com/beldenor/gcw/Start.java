package cn.com.beldenor.gcw;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import cn.com.beldenor.gcw.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import server.StandInServer;

/**
 * The README's start (not a test; its name keeps it out of the test run): brings up the stand-in
 * server, starts the app under Robolectric from its entry (BeldeNorApp and the launcher
 * MainActivity, or the activity named by -Dscreen=...), lets it load, prints the screen's texts
 * and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {Start.RealTabHost.class, Start.RealTabSpec.class})
public class Start {

    /** TabHost runs its own code, as on a device (Robolectric's shadow keeps the tabs out of its TabWidget). */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // This empty shadow replaces Robolectric's own TabSpec shadow, so TabSpec's real methods run
    // together with the real TabHost.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // @Test is here only so the Robolectric runner can host the start.
    @Test
    public void start() throws Exception {
        StandInServer.ensureStarted();
        // The native graphics' buffer classes are looked up here on the main thread, before the
        // image loaders decode on theirs (a lookup from their threads fails and aborts the JVM).
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        // The -Dscreen value must name an Activity subclass. An unknown name throws
        // ClassNotFoundException and any other class throws ClassCastException.
        Class<? extends Activity> screen = Class.forName(System.getProperty("screen",
                MainActivity.class.getName())).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Three seconds of looper time let server answers and images arrive before the texts are
        // read.
        Screens.idle(3000);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws on a zero width or height, so this relies on setup() having laid out
        // the 360x640 dp window.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    // Hidden views and everything under them are skipped. Non-empty texts are printed depth-first,
    // in child order.
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
