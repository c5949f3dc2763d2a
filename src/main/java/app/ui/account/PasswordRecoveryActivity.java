/*
 * Shows the password-recovery fragment as this window's whole content.
 */
package app.ui.account;

import android.app.Activity;
import android.os.Bundle;

/** Hosts PasswordRecoveryFragment. */
public class PasswordRecoveryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because on recreation the fragment manager
        // brings back the one it already had.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new PasswordRecoveryFragment()).commit();
        }
    }
}
