package com.norvalia.listener;

public interface ResponseListener {

    /** Called with the server's status code; "0" is success. */
    void onResponse(String code);
}
