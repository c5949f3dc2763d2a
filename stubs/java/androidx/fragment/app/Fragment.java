package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Stand-in for the AndroidX Fragment: Android's own Fragment under the short names the screens
 * call. Each framework callback calls its short name, whose body calls the framework's.
 */
public class Fragment extends android.app.Fragment {
    private ActivityResultCallback<ActivityResult> resultCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        w0(savedInstanceState);
    }

    public void w0(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        D0();
    }

    public void D0() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        E0();
    }

    public void E0() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        S0(outState);
    }

    public void S0(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public Activity p() {
        return getActivity();
    }

    public String W(int resId) {
        return getString(resId);
    }

    public String Z(int resId) {
        return getString(resId);
    }

    public void P1(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public ActivityResultLauncher<Intent> registerForActivityResult(d.c_2 contract,
                                                                   ActivityResultCallback<ActivityResult> callback) {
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
