/*
 * Tests whether a whole string matches Android's built-in email address pattern.
 */
package util;

import android.util.Patterns;

public class Helper {
    public boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
