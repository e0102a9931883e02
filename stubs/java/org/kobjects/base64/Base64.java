/*
 * Small working replacement for kobjects' Base64 (the ksoap2 library is not served by any registry here):
 * only the member the app calls.
 */
package org.kobjects.base64;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
