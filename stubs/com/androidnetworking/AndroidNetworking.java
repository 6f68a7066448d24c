// Stand-in for the HTTP client library's entry point (AndroidNetworking), which no registry
// serves: only the POST request its callers make.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    /**
     * Starts a POST request to url; the builder takes the body, its content type, a tag and a
     * priority.
     */
    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
