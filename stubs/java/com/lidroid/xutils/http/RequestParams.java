// Stand-in for xUtils 2's RequestParams (not the library): the query-string and form-body parameters of a request, in order.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }

    /** The url with the query-string parameters added to its query. */
    public String appendTo(String url) {
        String query = encode(queryParams);
        return query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? '?' : '&') + query;
    }

    /** The body parameters as an application/x-www-form-urlencoded body ("" when there are none). */
    public String formBody() {
        return encode(bodyParams);
    }

    /** name=value pairs joined by '&', URL-encoded as UTF-8. */
    private static String encode(List<String[]> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : params) {
                sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
