package com.norvalia.h;

public interface ResponseListener {

    /** Called with the server's status code; "0" is success. */
    void onResponse(String code);
}
