/**
 * Stand-in for the outside library's link decoder (stubs/). A server's chapter-link field is the
 * Base64 (standard alphabet, UTF-8) of the chapter links joined by "<n>", as the stand-in server
 * writes it; decodelink returns the decoded string.
 */
package com.hbt.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Encryption {

    private Encryption() {
    }

    /** Decodes the field; null or empty input gives "". */
    public static String decodelink(String s) {
        if (s == null || s.isEmpty()) {
            return "";
        }
        return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
