/*
 * Describes one HTTP request: its setters fill in the URL, method, cookie, referer, POST body,
 * timeouts and headers, and execute() returns an HttpResponse. The METHOD_ constants give the GET,
 * HEAD and POST verb strings for setRequestMethod.
 */
package com.cyrivia.download.network;

import com.cyrivia.download.NotProguard;

import java.util.Map;

import http.HttpResponse;

@NotProguard
public interface IDownloadConnection {
    String METHOD_GET = "GET";
    String METHOD_HEAD = "HEAD";
    String METHOD_POST = "POST";

    void setRequestUrl(String url);

    void setRequestMethod(String method);

    void setCookie(String cookie);

    String getCookie();

    void setReferer(String referer);

    void setPostData(String postData);

    void setConnectTimeout(int connectTimeout);

    void setReadTimeout(int readTimeout);

    HttpResponse execute();

    void addHeader(String key, String value);

    String getUrl();

    Map<String, String> getRequestHeaders();

    void removeHeader(String key);

    void release();
}
