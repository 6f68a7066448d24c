// Stand-in for the text codec the AES helper of the payment package calls (k.a.a.a.h.a_2): the
// cipher text's text form is base64 without line breaks, done by android.util.Base64.
package k.a.a.a.h;

import android.util.Base64;

public class a_2 {

    private a_2() {
    }

    /**
     * Decodes base64 text to bytes.
     */
    public static byte[] b(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * Encodes bytes as base64 text on one line.
     */
    public static String d(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
