// Stand-in for the HTTP client library's text reply listener, which no registry serves.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

/**
 * Both methods are called on the main thread.
 */
public interface StringRequestListener {

    void onResponse(String response);

    void onError(ANError anError);
}
