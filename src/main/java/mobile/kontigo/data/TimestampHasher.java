package mobile.kontigo.data;

import java.security.MessageDigest;

/**
 * Base for DotpayManager, which appends timestampHash() to the payment control value.
 */
class TimestampHasher {

    String timestampHash() {
        String timestamp;

        try {
            // The first ten digits of the millisecond clock give the current time in seconds.
            timestamp = sha256Hex(String.valueOf(System.currentTimeMillis()).substring(0, 10));
        } catch (Exception e) {
            // Fallback is the raw millisecond count, unhashed and 13 digits long, instead of a
            // 64-character hex digest.
            timestamp = String.valueOf(System.currentTimeMillis());
        }

        return timestamp;
    }

    private String sha256Hex(String string) {
        try {
            // Set message digest to SHA-256.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            // Calculate message digest of the input string returned as array of byte.
            byte[] array = md.digest(string.getBytes("UTF-8"));
            // Convert byte array of message digest into hex format.
            StringBuilder sb = new StringBuilder();
            for (byte b : array) {
                // Masking maps the signed byte to 0..255; without it, -1 would become "ffffffff".
                int i = b & 0xff;
                String h = Integer.toHexString(i);
                // toHexString drops leading zeros, so 0x0a gives "a" and is padded to "0a" to keep
                // two characters per byte.
                if (h.length() == 1) {
                    sb.append('0');
                }
                sb.append(h);
            }
            // Return complete hash.
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
