/*
 * Drives the Google-account screen under Robolectric against ScreenTest's stub server, signed in
 * as account 1. Each test commits any preference changes, starts the activity, then taps a button
 * or feeds back a sign-in result. It checks the toast, the server's log lines, the stored Google
 * uid and which views show.
 */
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.account.GoogleAccountActivity;

import com.raccoonsquare.anonymo.R;
import com.raccoonsquare.anonymo.app.App;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class GoogleAccountTest extends ScreenTest {
    private Activity activity;

    private Activity start() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // fragment's views exist on return.
        activity = Robolectric.buildActivity(GoogleAccountActivity.class).setup().get();
        return activity;
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Taps the sign-in button and feeds back the sign-in screen's result. */
    private void signIn(int resultCode, Intent data) {
        ((ViewGroup) activity.findViewById(R.id.google_sign_in_button)).getChildAt(0).performClick();
        // The click, which the stub SignInButton hands to its inner Button, starts the sign-in
        // screen for a result. Robolectric only records that intent, and receiveResult sends the
        // given code and data back, which the stub Fragment passes to its callback.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void linksGoogleAccount() throws Exception {
        start();
        assertEquals(View.VISIBLE, visibility(R.id.google_sign_in_button));
        // The stub FirebaseAuth turns this token into the uid, so the test reads the uid back from
        // the account instead of hard-coding it.
        signIn(Activity.RESULT_OK, new Intent().putExtra("idToken", "google-token-A"));
        assertEquals(string(R.string.msg_connect_to_google_success), awaitToast());
        String uid = App.getInstance().getAccount().getGoogleUid();
        assertEquals(List.of("google: account 1 uid \"" + uid + "\""), server.log);
        assertEquals(View.VISIBLE, visibility(R.id.google_disconnect_button));
        assertEquals(View.GONE, visibility(R.id.google_sign_in_button));
    }

    @Test
    public void unlinksGoogleAccount() throws Exception {
        settings.edit().putString("google_uid", "uid-1").commit();
        start().findViewById(R.id.google_disconnect_button).performClick();
        assertEquals(string(R.string.msg_connect_to_google_removed), awaitToast());
        assertEquals(List.of("google: account 1 uid \"\""), server.log);
        assertEquals("", App.getInstance().getAccount().getGoogleUid());
        assertEquals(View.VISIBLE, visibility(R.id.google_sign_in_button));
    }

    @Test
    public void refusedChangeKeepsLink() throws Exception {
        // A wrong token makes the stub server refuse the call, so neither the stored uid nor the
        // shown button may change.
        settings.edit().putString("google_uid", "uid-1").putString("access_token", "wrong").commit();
        start().findViewById(R.id.google_disconnect_button).performClick();
        assertEquals(string(R.string.msg_connect_to_google_error), awaitToast());
        assertEquals("uid-1", App.getInstance().getAccount().getGoogleUid());
        assertEquals(View.VISIBLE, visibility(R.id.google_disconnect_button));
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        settings.edit().putString("google_uid", "uid-1").commit();
        server.stop();
        start().findViewById(R.id.google_disconnect_button).performClick();
        assertEquals(string(R.string.error_data_loading), awaitToast());
    }

    @Test
    public void cardHiddenWithoutGoogleAuth() {
        settings.edit().putInt("google_auth", 0).commit();
        start();
        assertEquals(View.GONE, visibility(R.id.google_card));
    }

    @Test
    public void cancelledSignInSendsNothing() throws Exception {
        start();
        signIn(Activity.RESULT_CANCELED, null);
        // With no toast to wait for, a fixed pause gives any request time to reach the server
        // before the empty log is checked.
        Thread.sleep(500);
        assertEquals(List.of(), server.log);
    }
}
