package ru.yandex;

/**
 * Bytes as hexadecimal text.
 */
final class ByteHex {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    private ByteHex() {
    }

    /** Two lower-case digits a byte, in order: {0x0f, 0xa0} gives "0fa0". */
    static String toHex(byte[] bytes) {
        char[] text = new char[bytes.length * 2];
        for (int n = 0; n < bytes.length; n++) {
            text[2 * n] = DIGITS[(bytes[n] >> 4) & 0xf];
            text[2 * n + 1] = DIGITS[bytes[n] & 0xf];
        }
        return new String(text);
    }
}
