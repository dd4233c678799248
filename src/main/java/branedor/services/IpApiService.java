/*
 * Builds Volley GET requests that each turn a JSON response into one of three models. Each factory
 * wraps the shared JsonModelRequest around a Parser for its model. Volley calls
 * parseNetworkResponse on a worker thread to decode the body and run the parser, then
 * deliverResponse hands the model to the caller's listener. The caller still has to add the
 * returned request to a RequestQueue.
 */
package branedor.services;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import branedor.services.model.AppConfig;
import branedor.services.model.External_IP;
import branedor.services.model.NetworkInformation;

/**
 * GET requests whose JSON answer is read into the models. An answer that is not the expected JSON
 * goes to the error listener as a ParseError.
 */
public class IpApiService {

    /**
     * Lets each model's constructor be plugged in; a JSONException thrown here becomes a
     * ParseError.
     */
    private interface Parser<T> {
        T parse(JSONObject json) throws JSONException;
    }

    private static class JsonModelRequest<T> extends Request<T> {
        private final Parser<T> parser;
        private final Response.Listener<T> listener;

        JsonModelRequest(String url, Parser<T> parser, Response.Listener<T> listener, Response.ErrorListener errorListener) {
            super(Method.GET, url, errorListener);
            this.parser = parser;
            this.listener = listener;
        }

        @Override
        protected Response<T> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the Content-Type header and falls back to UTF-8 when the
                // header names none.
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // The cache entry is built from the response headers, so Volley caches the answer
                // only as far as the server's headers allow.
                return Response.success(parser.parse(new JSONObject(body)), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException | JSONException e) {
                // An unknown charset name and a body that is not a JSON object both end up here,
                // so the error listener is called and the success listener is not.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(T response) {
            listener.onResponse(response);
        }
    }

    public static Request<AppConfig> createAppConfigRequest(String url, Response.Listener<AppConfig> listener, Response.ErrorListener errorListener) {
        return new JsonModelRequest<>(url, new Parser<AppConfig>() {
            @Override
            public AppConfig parse(JSONObject json) {
                // AppConfig reads with opt calls and never throws, so any JSON object is accepted;
                // only a body that is not a JSON object fails.
                return new AppConfig(json);
            }
        }, listener, errorListener);
    }

    public static Request<External_IP> createExternalIpRequest(String url, Response.Listener<External_IP> listener, Response.ErrorListener errorListener) {
        return new JsonModelRequest<>(url, new Parser<External_IP>() {
            @Override
            public External_IP parse(JSONObject json) throws JSONException {
                // A missing "ip" key makes the constructor throw, and the request then fails with
                // a ParseError.
                return new External_IP(json);
            }
        }, listener, errorListener);
    }

    public static Request<NetworkInformation> createNetworkInformationRequest(String url, Response.Listener<NetworkInformation> listener, Response.ErrorListener errorListener) {
        return new JsonModelRequest<>(url, new Parser<NetworkInformation>() {
            @Override
            public NetworkInformation parse(JSONObject json) throws JSONException {
                // If any one of the nine keys is missing, the whole request fails rather than
                // giving a partly filled object.
                return new NetworkInformation(json);
            }
        }, listener, errorListener);
    }
}
