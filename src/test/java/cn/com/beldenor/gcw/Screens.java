package cn.com.beldenor.gcw;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helper: runs the main looper while the app's requests are answered by the stand-in server. */
public class Screens {

    /**
     * Runs the main looper for the given time of its clock, a millisecond at a time, as a device's
     * clock runs on while tasks run: a task that posts itself again (a scroll) sees time pass.
     */
    public static void idle(long millis) throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Each step moves the looper clock by 1 ms. Up to 10 due tasks run per step, so a task
        // that posts itself with no delay cannot hold the clock still.
        for (long t = 0; t < millis; t++) {
            for (int i = 0; i < 10 && isDue(main.getNextScheduledTaskTime()); i++) {
                main.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            // A 1 ms sleep every 10 steps lets network threads make progress. For example,
            // idle(20) sleeps about 2 ms of real time.
            if (t % 10 == 0) {
                Thread.sleep(1);
            }
        }
    }

    /**
     * A zero time means nothing is queued. Otherwise a task is due once its time is at or before
     * the looper clock's uptime.
     */
    private static boolean isDue(Duration next) {
        return !next.isZero() && next.toMillis() <= SystemClock.uptimeMillis();
    }

    /** Runs the main looper until the condition holds, failing after 20 s. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The 20 s limit is wall-clock time, not the looper clock that idle advances.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity the app started, or null; its extras went through a Parcel, as on a device. */
    public static Intent nextStarted() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        // The round trip through a Parcel makes extras that cannot be parcelled fail here, as they
        // would on a device.
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        // Without the test class loader, the app's own Parcelable extras could not be read back.
        delivered.setExtrasClassLoader(Screens.class.getClassLoader());
        return delivered;
    }
}
