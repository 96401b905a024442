/*
 * Converts between hex strings and bytes, two hex digits per byte. For example, decode("0AFF")
 * gives {0x0A, 0xFF}, and encode writes zero-padded upper-case digits, so byte 10 becomes "0A".
 */
package com.evdarix.foundation;

import java.io.ByteArrayOutputStream;

public class HexBin {

    public static String padHex(String value) {

        if(value.length() == 1)
            return "0" + value;
        else
            return value;
    }

    public static byte[] decode(String value)
    {
        ByteArrayOutputStream output;

        output = new ByteArrayOutputStream();
        // An odd-length string makes the last substring run past the end and throw.
        for(int i = 0; i < value.length(); i += 2)
            output.write(Integer.parseInt(value.substring(i, i + 2), 16));

        return output.toByteArray();
    }

    public static String encode(byte[] bytes) {

        StringBuilder hex = new StringBuilder();
        for(byte b: bytes)
            hex.append(padHex(Integer.toHexString(b & 0xFF).toUpperCase()));

        return hex.toString();
    }
}
