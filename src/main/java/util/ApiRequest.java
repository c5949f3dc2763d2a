/*
 * Volley calls parseNetworkResponse on a worker thread, then calls deliverResponse on the main
 * thread only when parsing succeeded.
 */
package util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * An API call: posts getParams() form-encoded and hands the reply, parsed as a JSONObject, to the
 * listener; a failed call or an unparsable reply goes to the error listener.
 */
public class ApiRequest extends Request<JSONObject> {
    private final Response.Listener<JSONObject> listener;

    public ApiRequest(int method, String url, JSONObject jsonRequest,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Only the error listener goes to Volley; the success listener is kept here for
        // deliverResponse.
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8, whatever charset the response headers name.
            String json = new String(response.data, StandardCharsets.UTF_8);
            // JSONObject's constructor throws on a body that is not one JSON object, such as an
            // empty body or a top-level array, and that lands in the catch below.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
