package com.miratro.listener;

/**
 * Told which operator the member picked from the operator list.
 */
public interface OperatorSelectListener {

    void onOperatorSelected(String name, String id);
}
