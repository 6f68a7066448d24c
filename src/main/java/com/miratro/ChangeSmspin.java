package com.miratro;

import android.os.Bundle;

/**
 * Where the member changes the SMS PIN; the profile tab opens it.
 */
public class ChangeSmspin extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.change_pin);
    }
}
