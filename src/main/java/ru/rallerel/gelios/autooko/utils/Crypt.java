/*
 * Turns strings into lowercase hex digests and into a keyed code made one character at a time.
 * encode first Base64-encodes the text's bytes and then hands the result to encode64. encode64
 * passes each character through two chained MD5 rounds and keeps four hex digits from the second
 * digest, so its output is four times as long as its input.
 */
package ru.rallerel.gelios.autooko.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypt {

    public static String hash  (String message, String algorithm) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] digest = md.digest(message.getBytes());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            // Each byte is masked to 0..255 before hex conversion, so negative bytes do not print
            // as sign-extended ffffff.. values.
            String h = Integer.toHexString(0xFF & digest[i]);
            // Pads single-digit values so every byte takes two hex digits, e.g. byte 0x0a gives
            // "a" and becomes "0a".
            while (h.length() < 2)
                h = "0" + h;
            sb.append(h);
        }
        return sb.toString();
    }

    public static String md5(String message) throws NoSuchAlgorithmException {
        return (Crypt.hash(message, "MD5"));
    }

    public static String encode(String data) throws NoSuchAlgorithmException {
        // string to byte array
        byte[] bytes = data.getBytes();
        // byte array to base64
        String resultString =Base64. encodeToString(bytes, Base64.DEFAULT);
        // Base64.DEFAULT output carries line breaks, and those characters are coded along with the
        // rest.
        return  encode64(resultString);
    }

    public static String encode64(String data) throws NoSuchAlgorithmException {
        String key = "2017";

        char[] chars = data.toCharArray();
        String result = "";
        for (char c : chars){
            // A character's salt is the MD5 of the key followed by that character, then the MD5 of
            // that hex digest followed by the key again.
            String salt = md5(key + c);
            salt = md5(salt + key);

            char[] salt_chars = salt.toCharArray();
            // Only four of the 32 hex digits are kept, so equal input characters give equal
            // four-digit groups.
            result += salt_chars[3]; // 4th char
            result += salt_chars[6]; // 7th char
            result += salt_chars[1]; // 2nd char
            result += salt_chars[2]; // 3rd char
        }
        return result;
    }
}
