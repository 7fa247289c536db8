// Stand-in for xUtils 2's HttpRequest, which isn't served here: only holds the HTTP method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { GET, POST }
}
