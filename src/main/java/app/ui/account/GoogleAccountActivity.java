/*
 * Shows the Google-account fragment as this window's whole content.
 */
package app.ui.account;

import android.app.Activity;
import android.os.Bundle;

/** Hosts GoogleAccountFragment. */
public class GoogleAccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a saved state, the fragment manager restores the fragment itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new GoogleAccountFragment()).commit();
        }
    }
}
