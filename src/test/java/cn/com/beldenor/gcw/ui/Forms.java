/*
 * Static helpers that the account tests import. click taps a view and then runs the main looper's
 * pending tasks. expectToast clears the recorded toasts before tapping, so it compares only the
 * toast that this tap showed.
 */
package cn.com.beldenor.gcw.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import cn.com.beldenor.gcw.UserSession;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper: fills and taps the account screens' forms. */
class Forms {

    static UserSession session() {
        return UserSession.getInstance(RuntimeEnvironment.getApplication());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted, such as toasts and fragment changes. Answers from other
        // threads still need MainLooper.
        idle();
    }

    static void expectToast(Activity activity, int button, String toast) {
        // Without the reset, a tap that shows no toast would be compared against an earlier toast.
        ShadowToast.reset();
        click(activity, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
