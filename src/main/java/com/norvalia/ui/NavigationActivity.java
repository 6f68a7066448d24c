package com.norvalia.ui;

/**
 * A screen that hosts tabs: navigateBack brings its first tab back.
 */
public interface NavigationActivity {

    void navigateBack();
}
