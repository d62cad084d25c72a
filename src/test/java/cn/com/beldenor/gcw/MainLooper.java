package cn.com.beldenor.gcw;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

/** Runs what other threads post to the main looper until a condition holds (10 s at most). */
public class MainLooper {

    /**
     * 200 rounds of 50 ms give the 10 s limit; each round first runs what is queued, then sleeps
     * so other threads can post their answers.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more run delivers whatever was posted during the last sleep. This method never fails
        // on a timeout; await does.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same, then fails unless the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        idleUntil(done);
        assertTrue(done.getAsBoolean());
    }
}
