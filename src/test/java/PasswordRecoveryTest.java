/*
 * Submits an address on the password-recovery screen against ScreenTest's stub server. It checks
 * the toast, the server's log and whether the screen closes, for a known address, an unknown one,
 * an invalid one, no network and a stopped server.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.EditText;

import app.ui.account.PasswordRecoveryActivity;

import com.raccoonsquare.anonymo.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PasswordRecoveryTest extends ScreenTest {
    /**
     * Every test goes through here: the address is typed and sent as soon as the activity is
     * resumed.
     */
    private Activity submit(String email) {
        Activity activity = Robolectric.buildActivity(PasswordRecoveryActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.PasswordRecoveryEmail)).setText(email);
        activity.findViewById(R.id.PasswordRecoveryBtn).performClick();
        return activity;
    }

    @Test
    public void knownEmailGetsResetLinkAndClosesScreen() throws Exception {
        // This is account 2's address, so the lookup must cover all accounts, not only the
        // signed-in one.
        Activity activity = submit("bob@example.org");
        assertEquals(string(R.string.msg_password_reset_link_sent), awaitToast());
        assertEquals(List.of("recovery: reset link sent to bob@example.org"), server.log);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownEmailIsReported() throws Exception {
        Activity activity = submit("nobody@example.org");
        assertEquals(string(R.string.msg_no_such_user_in_bd), awaitToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void invalidEmailSendsNothing() throws Exception {
        submit("not-an-email");
        assertEquals(string(R.string.error_email), awaitToast());
        // There is no request to wait on, so a short fixed pause lets any stray request reach the
        // server before the empty log is checked.
        Thread.sleep(300);
        assertEquals(List.of(), server.log);
    }

    @Test
    public void offlineSendsNothing() throws Exception {
        // With no active network, App.isConnected() reports false, and the screen is expected to
        // stop before sending.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit("ann@example.org");
        assertEquals(string(R.string.msg_network_error), awaitToast());
        Thread.sleep(300);
        assertEquals(List.of(), server.log);
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        server.stop();
        submit("ann@example.org");
        assertEquals(string(R.string.error_data_loading), awaitToast());
    }
}
