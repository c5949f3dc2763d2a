package androidx.fragment.app;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/** Stand-in for the AndroidX Fragment: Android's own Fragment, with activity-result launchers. */
public class Fragment extends android.app.Fragment {
    private ActivityResultCallback<ActivityResult> resultCallback;

    public ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract,
            ActivityResultCallback<ActivityResult> callback) {
        // AndroidX keeps each registration apart. Here only the last callback is kept, every
        // launcher uses request code 1, and that callback gets every result.
        resultCallback = callback;
        return intent -> startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCallback != null) {
            resultCallback.onActivityResult(new ActivityResult(resultCode, data));
        }
    }
}
