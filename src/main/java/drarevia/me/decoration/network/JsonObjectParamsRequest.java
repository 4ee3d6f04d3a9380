/*
 * Volley request that takes its body params from a map given at construction and decodes the reply
 * body into a JSONObject. The object goes to the success listener; on a decode failure a
 * ParseError goes to the error listener instead.
 */
package drarevia.me.decoration.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST时以表单提交params，返回解析为JSONObject；GET时params为null
 */
public class JsonObjectParamsRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> mListener;
    private final Map<String, String> mParams;

    public JsonObjectParamsRequest(String url, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener, Map<String, String> params, int method) {
        super(method, url, errorListener);
        mListener = listener;
        mParams = params;
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley reads this to form the URL-encoded body for POST or PUT; a null map means no
        // body.
        return mParams;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with UTF-8 as the fallback when none
            // is named.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // The reply's cache headers decide how long Volley may reuse it.
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        // With Volley's default delivery, this runs on the main thread.
        mListener.onResponse(response);
    }
}
