/*
 * Shows a card that lets the signed-in user link or unlink a Google identity on their app account.
 * The sign-in button starts Google sign-in through a result launcher registered in onCreate. On
 * success the Google ID token becomes a Firebase credential, and the Firebase user's uid is kept
 * in googleUid. updateGoogleAccount then posts a "connect" action, or a "disconnect" action from
 * the disconnect button, to the server, and updateGoogleStatus redraws the card from the cached
 * account. onCreate must run before onCreateView, because it builds the sign-in client, the
 * launcher and the progress dialog that the view code uses.
 */
package app.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.raccoonsquare.anonymo.R;
import com.raccoonsquare.anonymo.app.App;

import constants.Constants;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import util.ApiRequest;

public class GoogleAccountFragment extends Fragment implements Constants {
    CardView googleCard;
    TextView googleSubLabel;
    Button disconnectButton;
    SignInButton signInButton;
    String googleUid = "";
    private FirebaseAuth firebaseAuth;
    private GoogleSignInClient googleSignInClient;
    private ActivityResultLauncher<Intent> signInLauncher;

    private ProgressDialog progressDialog;
    private Boolean requestInProgress = false;

    /**
     * Hides the whole card unless the Google auth setting equals exactly 1. Otherwise a non-empty
     * cached Google uid means the account is linked, so only disconnect is offered, and an empty
     * uid offers only sign-in. It runs after inflation and after every parsed server reply, so the
     * card follows the cached account.
     */
    private void updateGoogleStatus() {
        if (App.getInstance().getSettings().getGoogleAuth() == 1) {
            googleCard.setVisibility(View.VISIBLE);
            if (App.getInstance().getAccount().getGoogleUid().length() > 0) {
                signInButton.setVisibility(View.GONE);
                disconnectButton.setVisibility(View.VISIBLE);
                googleSubLabel.setText(getString(R.string.label_account_connected_to_google));
            } else {
                signInButton.setVisibility(View.VISIBLE);
                disconnectButton.setVisibility(View.GONE);
                googleSubLabel.setText(getString(R.string.label_account_connect_to_google));
            }
        } else {
            googleCard.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);

        // progressDialog is created in onCreate; showProgress assumes it already exists.
        if (requestInProgress) {
            showProgress();
        }

        googleCard = view.findViewById(R.id.google_card);
        googleSubLabel = view.findViewById(R.id.google_sub_label);

        disconnectButton = view.findViewById(R.id.google_disconnect_button);
        disconnectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disconnect sends the current googleUid field. That field is empty except between
                // a Firebase sign-in and the server's reply to it.
                updateGoogleAccount("disconnect");
            }
        });

        signInButton = view.findViewById(R.id.google_sign_in_button);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        setSignInButtonText(signInButton, getString(R.string.action_connect_with_google));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sign-in result is not handled here; it arrives in the callback registered on
                // signInLauncher in onCreate.
                Intent signInIntent = googleSignInClient.getSignInIntent();
                signInLauncher.launch(signInIntent);
            }
        });

        updateGoogleStatus();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed when the view goes away, but requestInProgress keeps its value.
        // If this fragment instance builds its view again while the request is pending,
        // onCreateView shows the dialog again.
        super.onDestroyView();
        hideProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Marks a request as pending and shows the dialog before queuing; both response paths clear
     * the flag and hide the dialog. Any action other than "connect" or "disconnect" changes
     * nothing on success.
     */
    public void updateGoogleAccount(String action) {
        requestInProgress = true;
        showProgress();

        ApiRequest request = new ApiRequest(
                Request.Method.POST,
                "https://api.example/api/v2/method/account.google",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // A reply without an "error" key is ignored apart from the cleanup in
                            // finally. When "error" is false, "connect" stores googleUid and
                            // "disconnect" clears the cached uid; when it is true, an error toast
                            // is shown.
                            if (jsonObject.has("error")) {
                                if (!jsonObject.getBoolean("error")) {
                                    if (action.equals("connect")) {
                                        Toast.makeText(getActivity(), getString(R.string.msg_connect_to_google_success), Toast.LENGTH_SHORT).show();
                                        App.getInstance().getAccount().setGoogleUid(googleUid);
                                    }
                                    if (action.equals("disconnect")) {
                                        Toast.makeText(getActivity(), getString(R.string.msg_connect_to_google_removed), Toast.LENGTH_SHORT).show();
                                        App.getInstance().getAccount().setGoogleUid("");
                                    }
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.msg_connect_to_google_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block runs whether or not parsing threw, so googleUid is
                            // cleared and the card redrawn after any reply that reaches this
                            // listener.
                            googleUid = "";
                            updateGoogleStatus();
                            requestInProgress = false;
                            hideProgress();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network error clears googleUid but leaves the cached uid unchanged and does
                // not redraw the card.
                googleUid = "";
                Toast.makeText(getActivity(), getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
                requestInProgress = false;
                hideProgress();
            }
        }) {
            // Request parameters
            @Override
            protected Map<String, String> getParams() {
                // The map is built from action and googleUid at the moment getParams is called,
                // not when the request object is created. googleUid is cleared only in the
                // listeners, so it still holds the Firebase uid here. app_type is fixed at 2.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", "YOUR_CLIENT_ID");
                params.put("access_token", App.getInstance().getAccount().getAccessToken());
                params.put("account_id", Long.toString(App.getInstance().getAccount().getId()));
                params.put("app_type", Integer.toString(2));
                params.put("action", action);
                params.put("uid", googleUid);
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    protected void hideProgress() {
        // Both hideProgress and showProgress check isShowing first, so repeated or unmatched calls
        // do nothing extra.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        // Not cancelable, so the user cannot dismiss the dialog while a request is pending; only
        // hideProgress closes it.
        progressDialog.setCancelable(false);
    }

    // Styles and sets the label of the first TextView found inside the sign-in button
    protected void setSignInButtonText(SignInButton signInButton, String buttonText) {
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView text = (TextView) v;
                // setTextSize with a plain float uses scaled pixels, so this is 15sp.
                text.setTextSize(15);
                text.setTypeface(null, Typeface.NORMAL);
                text.setText(buttonText);
                // Returns after the first TextView, so later TextViews keep their text. A button
                // with no TextView child is left unchanged.
                return;
            }
        }
    }

    protected void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The ID token is requested with the web client id string resource; that token is what
        // GoogleAuthProvider turns into a Firebase credential below.
        googleSignInClient = GoogleSignIn.getClient(getActivity(), googleSignInOptions);

        firebaseAuth = FirebaseAuth.getInstance();
        // Any Firebase session that exists when the fragment is created is signed out. The uid
        // later sent to the server comes only from the sign-in started by this fragment.
        if (firebaseAuth.getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
        }

        // The launcher is registered in onCreate because registerForActivityResult has to be
        // called before the fragment is started; the click listener only launches it.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Any result code other than RESULT_OK, such as the user backing out, is
                        // dropped without a message.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());

                            // If the account cannot be obtained, ApiException is caught and only logged;
                            // no server request is made and no progress is shown.
                            try {
                                GoogleSignInAccount account = task.getResult(ApiException.class);
                                // A null access token is passed; only the Google ID token is used
                                // to build the credential.
                                AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
                                firebaseAuth.signInWithCredential(credential)
                                        .addOnCompleteListener(getActivity(), new OnCompleteListener<Object>() {
                                            @Override
                                            public void onComplete(Task<Object> task) {
                                                // On success the uid is read from Firebase's current
                                                // user and sent with "connect". On failure only a
                                                // log entry and a toast follow, and no server
                                                // request is made.
                                                if (task.isSuccessful()) {
                                                    FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                                                    googleUid = firebaseUser.getUid();
                                                    updateGoogleAccount("connect");
                                                } else {
                                                    Log.e("Google", "signInWithCredential:failure", task.getException());
                                                    Toast.makeText(getActivity(), getString(R.string.error_data_loading), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            } catch (ApiException e) {
                                Log.e("Google", "Google sign in failed", e);
                            }
                        }
                    }
                });

        // The dialog is built last in onCreate, so it exists before onCreateView or
        // updateGoogleAccount call showProgress.
        createProgressDialog();
    }

}
