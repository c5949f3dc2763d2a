/*
 * The preferences are committed before any activity starts, so the first request builds App's
 * queue with this server's address. Each test gets a new server and stops it afterwards.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the stub server with two accounts and signs the app in as the first, pointed at that server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected StubServer server;
    protected SharedPreferences settings;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getPort reads back; each account is given
        // as "id:token:email".
        server = new StubServer(0, "1:token1:ann@example.org", "2:token2:bob@example.org");
        settings = RuntimeEnvironment.getApplication().getSharedPreferences("app", 0);
        settings.edit().putString("api", "http://127.0.0.1:" + server.getPort())
                .putLong("account_id", 1).putString("access_token", "token1").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until a toast shows, for 10 s at most, and returns its text. */
    protected static String awaitToast() throws InterruptedException {
        // Each round runs pending main-thread work, such as Volley's deliveries, for up to 200
        // rounds of 50 ms. Null comes back if no toast ever showed.
        for (int i = 0; i < 200 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }
}
