/*
 * Shows the member's screen after login with three tab buttons. Each tap replaces whatever
 * fragment sits in tab_container with a fresh Home, Reports or Profile fragment. navigateBack also
 * swaps a new Home fragment in.
 */
package com.miratro;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.miratro.fragment.HomeFragment;
import com.miratro.fragment.ProfileFragment;
import com.miratro.fragment.ReportFragment;
import com.norvalia.ui.NavigationActivity;

/**
 * The member's screen after login: the Home, Reports and Profile tabs, one shown at a time, Home
 * first.
 */
public class HomePage extends BaseActivity implements NavigationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tab_home).setOnClickListener(v -> showTab(new HomeFragment()));
        findViewById(R.id.tab_reports).setOnClickListener(v -> showTab(new ReportFragment()));
        findViewById(R.id.tab_profile).setOnClickListener(v -> showTab(new ProfileFragment()));
        // On recreation the fragment manager restores the tab that was showing, and adding Home
        // here would replace it.
        if (savedInstanceState == null) {
            showTab(new HomeFragment());
        }
    }

    private void showTab(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.tab_container, fragment).commit();
    }

    /**
     * This returns to Home by replacing the fragment rather than popping, since showTab adds
     * nothing to the back stack.
     */
    @Override
    public void navigateBack() {
        showTab(new HomeFragment());
    }
}
