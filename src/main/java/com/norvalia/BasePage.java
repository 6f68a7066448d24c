/*
 * Static helpers shared by the pages. The progress dialog lives in a single static slot: showing a
 * new one first dismisses the old one, and closing clears the slot. getErrorMessage turns a Volley
 * failure into either the connection message or a generic message tagged with the call's name. The
 * home menus come in eleven lettered sets. Within each set the names, codes and rights line up by
 * index, so entry i of a menu has name i, code i and right i.
 */
package com.norvalia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.miratro.R;

/**
 * Helpers shared by the app's pages: messages, the progress indicator, connectivity and
 * permission checks, and the home menus with the rights that allow each entry.
 */
public class BasePage {

    /**
     * Because this field is static, it keeps the dialog and its Context until closeProgressDialog
     * runs.
     */
    private static ProgressDialog progressDialog;

    /** Each menu's entry codes, in the order of its names in arrays.xml. */
    private static final int[] COUNTS_A = {601, 602}, COUNTS_B = {611, 612}, COUNTS_C = {621, 622},
            COUNTS_D = {701, 702}, COUNTS_E = {711}, COUNTS_F = {721, 722},
            COUNTS_G = {101, 102}, COUNTS_H = {201, 202, 203}, COUNTS_I = {501, 502},
            COUNTS_J = {301, 302, 303, 304}, COUNTS_K = {401, 402};
    /** The right that allows each entry, as the server lists it in MRIGHTS. */
    private static final String[] RIGHTS_A = {"TTR", "FRQ"}, RIGHTS_B = {"TPL", "TPR"}, RIGHTS_C = {"ADM", "MBL"},
            RIGHTS_D = {"DTT", "DFR"}, RIGHTS_E = {"DTL"}, RIGHTS_F = {"DAM", "DML"},
            RIGHTS_G = {"DMT", "WTP"}, RIGHTS_H = {"MOB", "DTH", "DCD"}, RIGHTS_I = {"BUS", "FLT"},
            RIGHTS_J = {"UBE", "UBW", "UBG", "HQR"}, RIGHTS_K = {"AEP", "MAT"};

    public static void showMessage(Context context, String message, int drawable) {
        new AlertDialog.Builder(context)
                .setIcon(drawable)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showProgressDialog(Context context) {
        // Closing first keeps an earlier dialog from staying on screen after its reference is
        // overwritten.
        closeProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.please_wait));
        // The user cannot dismiss the dialog with Back. Only closeProgressDialog removes it, so
        // every path after showing it must call that method, as the login callback does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void closeProgressDialog() {
        // isShowing keeps dismiss from running on a dialog that is already gone. The reference is
        // cleared either way, so the method can be called when no dialog is shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or a missing active network both count as no connection.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // The loop returns false at the first permission not granted. When no permissions are
        // passed, the loop does not run and the method returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** The message for a failed request: no connection, or an error in the named call. */
    public static String getErrorMessage(Context context, String tag, VolleyError error) {
        // Timeouts get the same checkinternet message as a missing connection. Any other failure
        // gives the tag, " - " and error_occured; for tag "Login" that is "Login - " followed by
        // that string.
        if (error instanceof NoConnectionError || error instanceof TimeoutError) {
            return context.getString(R.string.checkinternet);
        }
        return tag + " - " + context.getString(R.string.error_occured);
    }

    /**
     * Each names getter reads its string array from resources on every call. Entry i names the
     * entry whose code is at index i of the matching counts array.
     */
    public static String[] getMenuNamesA(Context context) { return context.getResources().getStringArray(R.array.menu_names_a); }
    public static String[] getMenuNamesB(Context context) { return context.getResources().getStringArray(R.array.menu_names_b); }
    public static String[] getMenuNamesC(Context context) { return context.getResources().getStringArray(R.array.menu_names_c); }
    public static String[] getMenuNamesD(Context context) { return context.getResources().getStringArray(R.array.menu_names_d); }
    public static String[] getMenuNamesE(Context context) { return context.getResources().getStringArray(R.array.menu_names_e); }
    public static String[] getMenuNamesF(Context context) { return context.getResources().getStringArray(R.array.menu_names_f); }
    public static String[] getMenuNamesG(Context context) { return context.getResources().getStringArray(R.array.menu_names_g); }
    public static String[] getMenuNamesH(Context context) { return context.getResources().getStringArray(R.array.menu_names_h); }
    public static String[] getMenuNamesI(Context context) { return context.getResources().getStringArray(R.array.menu_names_i); }
    public static String[] getMenuNamesJ(Context context) { return context.getResources().getStringArray(R.array.menu_names_j); }
    public static String[] getMenuNamesK(Context context) { return context.getResources().getStringArray(R.array.menu_names_k); }

    /**
     * These return the shared static arrays themselves, so a caller that writes into one changes
     * the codes for every later caller.
     */
    public static int[] getMenuCountsA() { return COUNTS_A; }
    public static int[] getMenuCountsB() { return COUNTS_B; }
    public static int[] getMenuCountsC() { return COUNTS_C; }
    public static int[] getMenuCountsD() { return COUNTS_D; }
    public static int[] getMenuCountsE() { return COUNTS_E; }
    public static int[] getMenuCountsF() { return COUNTS_F; }
    public static int[] getMenuCountsG() { return COUNTS_G; }
    public static int[] getMenuCountsH() { return COUNTS_H; }
    public static int[] getMenuCountsI() { return COUNTS_I; }
    /**
     * In set J, codes 301 to 303 open UtilityServices for Electricity, Water and Gas, and 304
     * opens the QR screen, as HomeGridAdapter switches on them.
     */
    public static int[] getMenuCountsJ() { return COUNTS_J; }
    public static int[] getMenuCountsK() { return COUNTS_K; }

    /**
     * These are indexed like the codes: in set J, code 301 is allowed by the right UBE, and 304 by
     * HQR.
     */
    public static String[] getMenuRightsA() { return RIGHTS_A; }
    public static String[] getMenuRightsB() { return RIGHTS_B; }
    public static String[] getMenuRightsC() { return RIGHTS_C; }
    public static String[] getMenuRightsD() { return RIGHTS_D; }
    public static String[] getMenuRightsE() { return RIGHTS_E; }
    public static String[] getMenuRightsF() { return RIGHTS_F; }
    public static String[] getMenuRightsG() { return RIGHTS_G; }
    public static String[] getMenuRightsH() { return RIGHTS_H; }
    public static String[] getMenuRightsI() { return RIGHTS_I; }
    public static String[] getMenuRightsJ() { return RIGHTS_J; }
    public static String[] getMenuRightsK() { return RIGHTS_K; }
}
