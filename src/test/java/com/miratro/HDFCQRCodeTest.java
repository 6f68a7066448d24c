/*
 * Robolectric test of the QR payment screen, run against the test server through ServerTestCase.
 * It waits for the server's QR image, checks the dialog messages for an empty amount and one above
 * the upper limit, and shows that both limits, 10 and 10000, start an activity. For the payment of
 * 10 it checks that a chooser wraps a view intent whose UPI link carries the amount. It then
 * checks that share hands the image out as a content URI that decodes to the same 300 px bitmap.
 */
package com.miratro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvalia.common.UserPrefs;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.norvalia.ServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class HDFCQRCodeTest extends ServerTestCase {

    @Before
    public void logIn() {
        // These two values go into every member request that RequestBuilder builds, so they must
        // be set before the activity starts its server calls.
        UserPrefs.setMobileNo("9876543210");
        UserPrefs.setSmsPassword("4321");
        // Grants storage read and write to the shadowed application, so storage permission checks
        // in the screen pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Types the amount, taps pay and returns the latest alert dialog's message. Use it only where
     * the tap shows a dialog; with no dialog there is nothing to read.
     */
    private static String pay(HDFCQRCode activity, String amount) {
        ((EditText) activity.findViewById(R.id.et_amount)).setText(amount);
        activity.findViewById(R.id.btnupipayment).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void showsTheServersQrCodeAndPaysOnlyAnAmountInsideTheLimits() throws Exception {
        HDFCQRCode activity = Robolectric.setupActivity(HDFCQRCode.class);
        ImageView qrCode = activity.findViewById(R.id.iv_qrcode);
        // The server's QR image is 300 px wide; the placeholder for an unreadable one is 64.
        waitFor(() -> qrCode.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) qrCode.getDrawable()).getBitmap().getWidth() == 300);

        assertEquals(activity.getString(R.string.plsenteramnt), pay(activity, ""));
        // 10001 is one above the upper limit of 10000.
        assertEquals("Amount should be between 10 and 10000", pay(activity, "10001"));
        // Neither rejected amount started an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Both limits are allowed.
        ((EditText) activity.findViewById(R.id.et_amount)).setText("10000");
        activity.findViewById(R.id.btnupipayment).performClick();
        // getNextStartedActivity removes the intent it returns, so reading the 10000 payment here
        // leaves the next call to return the payment of 10.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        ((EditText) activity.findViewById(R.id.et_amount)).setText("10");
        activity.findViewById(R.id.btnupipayment).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent upi = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        // The entered 10 appears as am=10, with cu=INR as the currency.
        assertEquals("upi://pay?pa=asha.verma@upi&pn=Asha%20Verma&am=10&cu=INR", upi.getDataString());

        // Share hands the image on as content that the receiving app can open. Robolectric keeps
        // the public folders outside its external storage directory; a device has them inside.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        activity.findViewById(R.id.btn_share).performClick();
        // Share also goes through a chooser, so the share intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Decoding through the content resolver proves the receiving app can open the URI and gets
        // the 300 px server image.
        assertEquals(300, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(image)).getWidth());
    }
}
