/*
 * Replaces a WebView's JavaScript alert with a cancelable native dialog showing the message.
 */
package com.renreren.airpaysdk_simplifiedotp.payment;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class AlertChromeClient extends WebChromeClient
{
    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult r)
    {
        new AlertDialog.Builder(webView.getContext()).setMessage(message).setCancelable(true).show();
        // Confirming at once lets the page script carry on without waiting for the dialog to
        // close.
        r.confirm();
        return true;
    }
}
