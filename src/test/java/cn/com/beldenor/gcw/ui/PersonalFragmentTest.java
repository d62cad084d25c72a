/*
 * Hosts PersonalFragment in a bare FragmentActivity and checks its logged-out state: no nickname,
 * a login row, and the upload row hidden. After a session is saved and a LoginEvent is posted, it
 * checks the nickname, the edit row and the visible upload row. The asserts follow the post
 * without any looper run, so the fragment must update its views while the post is handled.
 */
package cn.com.beldenor.gcw.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.beldenor.gcw.R;
import cn.com.beldenor.gcw.UserSession;
import cn.com.beldenor.gcw.data.SimpleUserInfo;
import cn.com.beldenor.gcw.event.LoginEvent;
import cn.com.beldenor.gcw.ui.fragment.PersonalFragment;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    @Test
    public void personalCentreSwitchesToLoggedInOnLoginEvent() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PersonalFragment()).commit();
        // Runs the commit now, so the fragment's views exist before findViewById is called.
        host.getSupportFragmentManager().executePendingTransactions();
        // The same row is read again after login, which shows that its title changes in place.
        View loginOrEdit = host.findViewById(R.id.item_login_or_edit);
        assertEquals("Not logged in", text(host.findViewById(R.id.user_nickname)));
        assertEquals("Log in / Register", text(loginOrEdit.findViewById(R.id.personal_title)));
        // The uploads row is hidden while no one is logged in.
        assertEquals(View.GONE, host.findViewById(R.id.item_upload_list).getVisibility());

        // The session must hold the user before the event, because the nickname Neo checked below
        // comes from it.
        UserSession.getInstance(RuntimeEnvironment.getApplication()).saveUserInfo(new SimpleUserInfo("t1", "", "Neo"));
        EventBus.getDefault().post(new LoginEvent());
        assertEquals("Neo", text(host.findViewById(R.id.user_nickname)));
        assertEquals("Edit profile", text(loginOrEdit.findViewById(R.id.personal_title)));
        assertEquals(View.VISIBLE, host.findViewById(R.id.item_upload_list).getVisibility());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
