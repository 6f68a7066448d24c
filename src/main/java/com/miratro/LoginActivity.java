/*
 * Logs a member in. The login button reads the trimmed mobile number and the password, and passes
 * them with the login request XML to LoginPage.sendLogin. Its callback first closes the progress
 * indicator. On code "0" it rebuilds the menus and opens HomePage in place of this screen; any
 * other code shows the status message stored in UserPrefs.
 */
package com.miratro;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.norvalia.BasePage;
import com.norvalia.DrawableResources;
import com.norvalia.LoginPage;
import com.norvalia.RequestBuilder;
import com.norvalia.common.UserPrefs;

/**
 * The start: a member logs in with mobile number and password, and HomePage opens.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EditText mobileInput = findViewById(R.id.et_mobile);
        EditText passwordInput = findViewById(R.id.et_password);

        findViewById(R.id.btn_login).setOnClickListener(v -> {
            // Only the mobile number is trimmed; the password is sent exactly as typed, spaces
            // included.
            String mobile = mobileInput.getText().toString().trim();
            String password = passwordInput.getText().toString();
            new LoginPage(this).sendLogin("Login", "MemberLogin", mobile, password,
                    RequestBuilder.loginRequest(mobile, password), code -> {
                        BasePage.closeProgressDialog();
                        if (code.equals("0")) {
                            // The home menus of this member, not of one logged in before
                            LoginPage.initMenuMaps();
                            LoginPage.loadRightsMenus();
                            startActivity(new Intent(this, HomePage.class));
                            // Finishing removes the login screen from the task, so Back from
                            // HomePage does not come back to it.
                            finish();
                        } else {
                            BasePage.showMessage(this, UserPrefs.getStatusMessage(), DrawableResources.error);
                        }
                    });
        });
    }
}
