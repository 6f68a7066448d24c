package com.miratro;

import android.os.Bundle;

/**
 * Where the member edits the profile; the profile tab opens it.
 */
public class EditProfile extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.edit_profile);
    }
}
