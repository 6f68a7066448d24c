package com.miratro;

import android.os.Bundle;

/**
 * Where the member changes the login password; the profile tab opens it.
 */
public class ChangePwd extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.change_password);
    }
}
