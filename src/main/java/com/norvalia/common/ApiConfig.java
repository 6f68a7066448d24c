package com.norvalia.common;

import android.content.Context;

import com.norvalia.AppController;

/**
 * Where the app's services are. The base address is a setting: the service's own address unless
 * the "api.base.url" system property or setBaseUrl points it elsewhere.
 */
public class ApiConfig {

    private static String baseUrl = System.getProperty("api.base.url", "https://www.recharge-service.example/mrechargewsa/");

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** The version name that the manifest declares. */
    public static String getAppVersion() {
        Context context = AppController.getInstance();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The folder under the storage directory that holds the operators' images. */
    public static String getFolderName() {
        return "operators";
    }
}
