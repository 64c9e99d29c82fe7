package app.core.main.util.crypto;

import android.text.TextUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Passwords never leave the app as typed: they are sent as their MD5 digest in lower-case hex.
 * An empty or null value is returned as it is.
 */
public class CryptoUtil {

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
