// Stand-in for the crypto set-up call the AES helper of the payment package makes before it
// decrypts (k.a.a.a.a_2.b()): checks once that a provider serves the cipher the helper uses.
package k.a.a.a;

import android.util.Log;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class a_2 {

    private static final String TAG = "CryptoInit";
    private static boolean checked;

    private a_2() {
    }

    /**
     * The first call looks up "AES/CBC/PKCS7Padding" and logs a warning when no provider serves
     * it; later calls do nothing.
     */
    public static synchronized void b() {
        if (checked) {
            return;
        }
        checked = true;
        try {
            Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (GeneralSecurityException e) {
            Log.w(TAG, "No provider serves AES/CBC/PKCS7Padding", e);
        }
    }
}
