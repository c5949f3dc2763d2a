/*
 * Lets a user ask for a password reset link by email. The button reads the email field, checks
 * connectivity first and then the email format, and only then posts the email to the recovery
 * endpoint. A reply with "error" false shows a toast and finishes the host activity; "error" true
 * reports that no such user exists. requestInProgress and the dialog built in onCreate track the
 * pending request across view recreation.
 */
package app.ui.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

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
import util.Helper;

public class PasswordRecoveryFragment extends Fragment implements Constants {
    String email;
    EditText emailField;
    Button recoveryButton;

    private ProgressDialog progressDialog;
    private Boolean requestInProgress = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recovery, container, false);

        // progressDialog is only created in onCreate, and showProgress and hideProgress dereference it
        // without a null check.
        if (requestInProgress) {
            showProgress();
        }

        emailField = view.findViewById(R.id.PasswordRecoveryEmail);

        recoveryButton = view.findViewById(R.id.PasswordRecoveryBtn);
        recoveryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The email is stored in a field because getParams() reads it when the request parameters
                // are built.
                email = emailField.getText().toString();
                Toast toast;
                // Connectivity is checked before format. For example, an invalid address entered
                // while offline shows the network message, not the email error.
                if (!App.getInstance().isConnected()) {
                    toast = Toast.makeText(getActivity(), R.string.msg_network_error, Toast.LENGTH_SHORT);
                } else {
                    if (new Helper().isValidEmail(email)) {
                        // A valid email sends the request and returns early; only the two error
                        // branches reach toast.show.
                        sendRecoveryRequest();
                        return;
                    }
                    toast = Toast.makeText(getActivity(), getString(R.string.error_email), Toast.LENGTH_SHORT);
                }
                toast.show();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        // requestInProgress is not cleared here, so a view rebuilt by this same instance while the
        // request is pending shows the dialog again.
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

    protected void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void createProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.msg_loading));
        progressDialog.setCancelable(false);
    }

    /**
     * Sets the pending flag and shows the dialog before queuing; both listeners reset the flag and
     * hide the dialog.
     */
    public void sendRecoveryRequest() {
        requestInProgress = true;
        showProgress();

        ApiRequest request = new ApiRequest(
                Request.Method.POST,
                "https://api.example/api/v2/method/account.recovery",
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // Unlike the Google fragment, this reads "error" without checking has,
                            // so a missing or non-boolean key throws JSONException. In that case
                            // only a stack trace is printed and no toast appears, though finally
                            // still clears the pending state.
                            if (!jsonObject.getBoolean("error")) {
                                Toast.makeText(getActivity(), getString(R.string.msg_password_reset_link_sent), Toast.LENGTH_SHORT).show();
                                // Finishing the host activity closes the recovery screen once the
                                // link has been sent.
                                getActivity().finish();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.msg_no_such_user_in_bd), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            requestInProgress = false;
                            hideProgress();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                requestInProgress = false;
                hideProgress();
                Toast.makeText(getActivity(), getString(R.string.error_data_loading), Toast.LENGTH_LONG).show();
            }
        }) {
            // Request parameters
            @Override
            protected Map<String, String> getParams() {
                // Only the client id and the email are sent. The email comes from the field set by
                // the last click, read when getParams runs.
                Map<String, String> params = new HashMap<>();
                params.put("clientId", "YOUR_CLIENT_ID");
                params.put("email", email);
                return params;
            }
        };
        App.getInstance().addToRequestQueue(request);
    }

    protected void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; this fragment handles no activity results itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The dialog is created here so it exists before onCreateView or sendRecoveryRequest can
        // show it.
        createProgressDialog();
    }
}
