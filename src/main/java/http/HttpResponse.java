/*
 * Wraps an OkHttp Response. The constructor copies its headers into a map keyed by name. The
 * methods give the status code and body stream, look up headers without regard to case, and
 * resolve a redirect target against the request URL.
 */
package http;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download library's view of one HTTP answer: the OkHttp response, its headers as a map and
 * the url that was asked for.
 */
public final class HttpResponse {
    public final String url;
    public final Response response;
    /**
     * Filled once in the constructor. It has one entry per header name, and response.header keeps
     * the last value when a header repeats.
     */
    public final HashMap<String, String> headers = new HashMap<>();

    public HttpResponse(String url, Response response) {
        this.url = url;
        this.response = response;
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
    }

    public int code() {
        return response.code();
    }

    /** Header names are matched without regard to case. */
    public static String findHeader(Map<String, String> headers, String name) {
        // A null map or name gives null instead of throwing.
        if (headers == null || name == null) {
            return null;
        }
        // Linear scan that returns the first key matching in any case.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    public InputStream bodyStream() {
        ResponseBody body = response.body();
        // null when the response has no body; the stream is not closed here.
        return body == null ? null : body.byteStream();
    }

    /** The Location header resolved against the requested url. */
    public String redirectLocation() {
        String location = findHeader(headers, "Location");
        if (location == null) {
            return null;
        }
        HttpUrl resolved = response.request().url().resolve(location);
        return resolved == null ? location : resolved.toString();
    }
}
