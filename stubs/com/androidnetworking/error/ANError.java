// Stand-in for the HTTP client library's request error, which no registry serves.
package com.androidnetworking.error;

/**
 * A request that failed: no connection, an I/O error or a reply whose HTTP status is not 2xx.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
