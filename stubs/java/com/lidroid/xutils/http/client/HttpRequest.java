// Stand-in for xUtils 2's HttpRequest (not the library): only its HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST is defined, while xUtils's HttpMethod also has GET, PUT, DELETE and others.
         */
        POST
    }
}
