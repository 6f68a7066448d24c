/*
 * Robolectric tests for the payment helpers: an AES round trip, MD5 and SHA-256 hex digests, host
 * and base-URL extraction, XML transaction parsing, and the WebView chrome client's handling of
 * JavaScript alerts. The digests expected are the standard MD5 and SHA-256 of "abc".
 */
package com.renreren.airpaysdk_simplifiedotp.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.webkit.JsResult;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PaymentHelpersTest {

    @Test
    public void encryptThenDecryptGivesTheTextBack() {
        Context context = RuntimeEnvironment.getApplication();
        String cipherText = AesHelper.encrypt("amount=250&txn=T1001", context);
        // Only the output from its 16th character on is compared with the plain text; decrypt with
        // the same context must then give the text back.
        assertNotEquals("amount=250&txn=T1001", cipherText.substring(16));
        assertEquals("amount=250&txn=T1001", AesHelper.decrypt(cipherText, context));
    }

    @Test
    public void hashesAndUrlParts() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashUtils.md5Hex("abc", 32));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", HashUtils.sha256Hex("abc"));
        // extractHost keeps the port but drops the scheme and path; extractBaseUrl keeps scheme,
        // host and port.
        assertEquals("pay.example.com:8443", HashUtils.extractHost("https://pay.example.com:8443/gw/start?id=7"));
        assertEquals("https://pay.example.com:8443", HashUtils.extractBaseUrl("https://pay.example.com:8443/gw/start?id=7"));
        // A URL without a path or port comes back as its host, or unchanged as its base.
        assertEquals("pay.example.com", HashUtils.extractHost("https://pay.example.com"));
        assertEquals("https://pay.example.com", HashUtils.extractBaseUrl("https://pay.example.com"));
    }

    @Test
    public void parse2KeepsTheLastTransaction() {
        TransactionXmlParser parser = new TransactionXmlParser("<RESPONSE>"
                + "<TRANSACTION><STATUS>400</STATUS><STATUSMSG>Failed</STATUSMSG><TRANSACTIONID>11</TRANSACTIONID></TRANSACTION>"
                + "<TRANSACTION><STATUS>200</STATUS><STATUSMSG>Success [OK]</STATUSMSG><TRANSACTIONID>12</TRANSACTIONID>"
                + "<TRANSACTIONSTATUS>SUCCESS</TRANSACTIONSTATUS><MERCHANTTRANSACTIONID>M-12</MERCHANTTRANSACTIONID></TRANSACTION>"
                + "</RESPONSE>");
        // parse2 returns 1 and keeps the values of the last TRANSACTION element, so the earlier
        // one with status 400 is overwritten.
        assertEquals(1, parser.parse2());
        Transaction last = parser.getTransaction();
        assertEquals("200", last.getStatus());
        assertEquals("Success [OK]", last.getStatusMsg());
        assertEquals("12", last.getTransactionId());
        assertEquals("SUCCESS", last.getTransactionStatus());
        assertEquals("M-12", last.getMerchantTransactionId());
        // Truncated XML gives 0 rather than an exception.
        assertEquals(0, new TransactionXmlParser("<RESPONSE><TRANSACTION><STATUS>200").parse2());
    }

    @Test
    public void onJsAlertShowsTheMessageAndConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] completed = {false};
        // The callback records the confirm; JsResult.confirm also makes getResult true.
        JsResult result = new JsResult(r -> completed[0] = true);
        // Returning true tells the WebView that the client has handled the alert; the dialog is
        // shown and the result confirmed at once.
        assertTrue(new AlertChromeClient().onJsAlert(new WebView(activity), "https://pay.example.com/", "Card declined", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Card declined", shadowOf(dialog).getMessage().toString());
        assertTrue(completed[0] && result.getResult());
    }
}
