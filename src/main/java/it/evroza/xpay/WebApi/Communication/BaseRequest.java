/*
 * Sends an optional JSON string as the request body and uses Gson to turn the reply into an
 * instance of cls. When Volley sends the request it reads getBody and getBodyContentType. It then
 * hands the raw reply to parseNetworkResponse and passes the parsed object to deliverResponse,
 * which forwards it to the listener. A malformed reply or an unknown charset becomes a ParseError,
 * which goes to the error listener given to the superclass.
 */
package it.evroza.xpay.WebApi.Communication;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;

/**
 * Volley request that posts a JSON body and parses the JSON reply into the response class.
 */
public class BaseRequest<T> extends Request<T> {

    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=utf-8";

    private final String jsonBody;
    private final Response.Listener<T> listener;
    private final Class<T> cls;

    public BaseRequest(int method, String url, String jsonBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Class<T> cls) {
        super(method, url, errorListener);
        this.jsonBody = jsonBody;
        this.listener = listener;
        this.cls = cls;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the reply's Content-Type header and falls back to UTF-8 when
            // the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // The cache entry built from the reply's headers travels with the parsed object, so
            // Volley's cache can keep it.
            return Response.success(new Gson().fromJson(json, cls), HttpHeaderParser.parseCacheHeaders(response));
        } catch (java.io.UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        // A null body means no body is sent. Otherwise the string is encoded as UTF-8 to match the
        // content type declared above.
        return jsonBody == null ? null : jsonBody.getBytes(StandardCharsets.UTF_8);
    }
}
