// Stand-in for the crypto set-up call the AES helper of the payment package makes before it
// decrypts, from a library no registry serves: checks once that a provider serves the cipher the
// helper uses.
package crypto;

import android.util.Log;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class CryptoSetup {

    private static final String TAG = "CryptoInit";
    private static boolean checked;

    private CryptoSetup() {
    }

    /**
     * The first call looks up "AES/CBC/PKCS7Padding" and logs a warning when no provider serves
     * it; later calls do nothing.
     */
    public static synchronized void init() {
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
