/*
 * Implements XXTEA block encryption over 32-bit words, with string wrappers that go through
 * HexDump. encryptString turns text into charset bytes, packs them little-endian into ints with
 * the byte length appended as a final word, and encrypts them. The result comes back as uppercase
 * hex. decryptString reverses this and uses the trailing length word to trim padding, returning
 * null when that word is out of range. Keys shorter than 16 bytes are zero-padded to four words.
 */
package com.prinetix.gk.utils.encrypt;

import java.io.UnsupportedEncodingException;

/**
 * Xxtea class is to encrypt/decrypt the hexString by Xxtea algorithm.
 */
public class Xxtea {

    /**
     * Xxtea encrypt
     * 
     * @param str
     *            original string
     * @param charset
     *            char set
     * @param key
     *            xxtea key
     * @return encrypted string
     */
    public static String encryptString(String str, String charset, String key)
            throws Exception {
        String ret = null;
        if (str != null && charset != null && key != null) {
            // The ciphertext is always whole words, so the hex output length is a multiple of 8.
            // For example, 5 input bytes become 3 words, 12 bytes and 24 hex characters.
            ret = HexDump.toHexString(encryptBytes(str.getBytes(charset),
                    key.getBytes(charset)));
        }
        return ret;
    }

    /**
     * Xxtea decrypt
     * 
     * @param hexStr
     * @param charSet
     * @param key
     * @return
     */

    public static String decryptString(String hexStr, String charSet,
            String key) {
        String ret = null;
        try {
            if (hexStr != null && charSet != null && key != null) {
                // Unpaired trailing hex characters are dropped by fromHexString before decryption.
                byte[] bytes = decryptBytes(HexDump.fromHexString(hexStr),
                        key.getBytes(charSet));
                // 数据损坏或密钥不符时 decryptBytes 返回 null，此时也返回 null
                if (bytes != null) {
                    ret = new String(bytes, charSet);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset is caught here, and it yields null. Encryption instead
            // throws it to the caller.
            System.out.println("decrypt() - " + e);
        }
        return ret;
    }

    /**
     * Xxtea encrypt
     * 
     * @param data
     *            original data
     * @param key
     *            xxtea key
     * @return encrypted data
     */
    public static byte[] encryptBytes(byte[] data, byte[] key) {
        byte[] ret = null;
        if (data != null && data.length != 0 && key != null) {
            // Only the data gets the extra length word; the key is packed without one.
            ret = toByteArray(
                    encryptInts(toIntArray(data, true), toIntArray(key, false)),
                    false);
        }
        return ret;
    }

    /**
     * Xxtea decrypt
     * 
     * @param data
     * @param key
     * @return
     */
    public static byte[] decryptBytes(byte[] data, byte[] key) {
        byte[] ret = null;
        if (data != null && data.length != 0 && key != null) {
            ret = toByteArray(
                    decryptInts(toIntArray(data, false), toIntArray(key, false)),
                    true);
        }
        return ret;
    }

    /**
     * Encrypt data with key.
     * 
     * @param ints
     * @param key
     * @return encrypted data
     */
    private static int[] encryptInts(int[] ints, int[] key) {
        int n = ints.length - 1;
        // A single word is returned unchanged. After encryptBytes adds the length word this cannot
        // happen, but decryptBytes given under 5 bytes returns its input as is.
        if (n < 1) {
            return ints;
        }
        // Missing key words are zeros, so key bytes beyond 16 are never used, because indices only
        // reach key[0..3].
        if (key.length < 4) {
            int[] k1 = new int[4];
            System.arraycopy(key, 0, k1, 0, key.length);
            key = k1;
        }
        int z = ints[n], y = ints[0], sum = 0, e;
        // The round count falls as the word count grows: 2 words give 6 + 26 = 32 rounds, and 10
        // words give 6 + 5 = 11.
        int q = 6 + 52 / (n + 1);
        while (0 < q--) {
            sum += 0x9E3779B9;
            e = (sum >>> 2) & 3;
            int p = 0;
            for (; p < n; p++) {
                y = ints[p + 1];
                // Each word is mixed with its neighbours z (previous, already updated) and y
                // (next, original), and with the key word chosen by p and e.
                z = ints[p] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)
                        ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
            }
            y = ints[0];
            // The last word wraps around and uses the updated ints[0] as its next neighbour.
            z = ints[n] += (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)
                    ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
        }
        return ints;
    }

    /**
     * Decrypt data with key.
     * 
     * @param ints
     * @param key
     * @return decrypted data
     */
    private static int[] decryptInts(int[] ints, int[] key) {
        int n = ints.length - 1;
        if (n < 1) {
            return ints;
        }
        if (key.length < 4) {
            int[] k1 = new int[4];
            System.arraycopy(key, 0, k1, 0, key.length);
            key = k1;
        }
        int z = ints[n], y = ints[0], sum, e;
        int q = 6 + 52 / (n + 1);
        // Uses the same q as encryption; the multiply wraps in int arithmetic, and subtracting the
        // constant q times brings sum back to exactly 0, which ends the loop.
        sum = q * 0x9E3779B9;
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            int p = n;
            // Walks the words backwards and subtracts, undoing the encryption steps in the reverse
            // order they were applied.
            for (; p > 0; p--) {
                z = ints[p - 1];
                y = ints[p] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)
                        ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
            }
            z = ints[n];
            y = ints[0] -= (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)
                    ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
            sum -= 0x9E3779B9;
        }
        return ints;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // Rounds up to whole words, so 5 bytes need 2 ints.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2)
                : ((data.length >>> 2) + 1));
        int[] ints;

        if (includeLength) {
            ints = new int[n + 1];
            ints[n] = data.length;
        } else {
            ints = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; ++i) {
            // Little-endian packing: byte i goes into word i/4 at bit offset 8*(i%4), and missing
            // bytes stay zero.
            ints[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return ints;
    }

    private static byte[] toByteArray(int[] ints, boolean includeLength) {
        int n = ints.length << 2;
        if (includeLength) {
            int m = ints[ints.length - 1];
            // A stored length outside 1..4*ints.length means the key was wrong or the data was
            // corrupted, so null is returned instead of an array.
            if ((m > n) || (m <= 0)) {
                return null;
            }
            n = m;
        }
        byte[] bytes = new byte[n];
        for (int i = 0; i < n; ++i) {
            bytes[i] = (byte) ((ints[i >>> 2] >>> ((i & 3) << 3)) & 0xff);
        }
        return bytes;
    }

}
