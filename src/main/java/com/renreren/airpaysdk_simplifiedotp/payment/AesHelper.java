/*
 * Encrypts and decrypts strings with AES in CBC mode, carrying the IV as a 16-character text
 * prefix on the Base64 cipher text. Both public methods store the caller's Context in a static
 * field, and loadKey reads key strings from app resources through that field, so the store must
 * happen before the cipher is initialised. On encryption, randomIvSpec builds a random IV and also
 * leaves it in the static iv field, which encrypt then puts in front of its output. Decryption
 * splits that prefix off again and turns it back into an IV. Encryption keys come from the ekey
 * resource and decryption keys from dkey.
 */
package com.renreren.airpaysdk_simplifiedotp.payment;

import android.content.Context;
import android.util.Base64;

import com.renreren.airpaysdk_simplifiedotp.R;

import crypto.CryptoSetup;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesHelper {
    /**
     * Last IV text made by generateIvBytes; encrypt reads it right after cipher init to build its
     * output prefix.
     */
    private static String iv;
    /**
     * Set on each encrypt or decrypt call and read by loadKey to reach the key resources.
     */
    private static Context context;
    static SecureRandom random = new SecureRandom();

    /**
     * Input shorter than 16 characters makes substring throw, and any cipher or Base64 failure is
     * rethrown wrapped in a RuntimeException. The plain bytes are turned into text with the
     * platform default charset.
     */
    public static String decrypt(String str, Context mContext) {
        context=mContext;
        byte[] decrypted;
        // the first 16 characters carry the IV, the rest is the encoded cipher text
        String ivString = str.substring(0, 16);
        str = str.substring(16);
        CryptoSetup.init();
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // The key comes from the dkey resource, and the IV is the text taken from the front of
            // the input.
            cipher.init(Cipher.DECRYPT_MODE, loadKey("D"), makeIvSpec(ivString));
            decrypted = cipher.doFinal(Base64.decode(str, Base64.NO_WRAP));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return new String(decrypted);
    }

    /**
     * Output is exactly 16 IV characters followed by NO_WRAP Base64, the layout decrypt splits at
     * index 16. The plain text is encoded with the platform default charset, and failures are
     * rethrown as RuntimeException.
     */
    public static String encrypt(String str, Context mContext) {
        try {
            context=mContext;
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // randomIvSpec also sets the static iv that is prepended below.
            cipher.init(Cipher.ENCRYPT_MODE, loadKey("E"), randomIvSpec());
            String encode = Base64.encodeToString(cipher.doFinal(str.getBytes()), Base64.NO_WRAP);
            // the random IV is sent in front of the cipher text
            return iv + encode;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the shared iv field before returning its bytes, so the field always matches the IV
     * last handed to a cipher.
     */
    private static byte[] generateIvBytes() {
        iv = randomString(16);
        return iv.getBytes();
    }

    /**
     * The IV bytes are the string's default-charset bytes, so 16 ASCII characters give the 16
     * bytes AES/CBC needs. Any exception yields null instead of a spec.
     */
    static AlgorithmParameterSpec makeIvSpec(String str) {
        try {
            return new IvParameterSpec(str.getBytes());
        } catch (Exception e) {
            return null;
        }
    }

    static AlgorithmParameterSpec randomIvSpec() {
        return new IvParameterSpec(generateIvBytes());
    }

    /**
     * Any argument other than "E" (case ignored) selects the dkey resource. The resource string's
     * UTF-8 bytes are the raw key, so its byte length sets the AES key size, e.g. a 16-character
     * ASCII string gives a 128-bit key; only 16, 24 or 32 bytes form a valid AES key.
     */
    static Key loadKey(String str) {
        Key key;
        try {
            byte[] bytes;
            if (str.equalsIgnoreCase("E")) {
                bytes = context.getResources().getString(R.string.ekey).getBytes("UTF-8");
            } else {
                bytes = context.getResources().getString(R.string.dkey).getBytes("UTF-8");
            }
            key = new SecretKeySpec(bytes, "AES");
        } catch (UnsupportedEncodingException e) {
            key = null;
        }
        return key;
    }

    /**
     * Each character is drawn with SecureRandom from the 62 ASCII letters and digits, so the
     * result encodes to exactly one byte per character in any common charset.
     */
    static String randomString(int length) {
        StringBuilder stringBuilder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            stringBuilder.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".charAt(random.nextInt(62)));
        }
        return stringBuilder.toString();
    }
}
