/*
 * Small working replacement for ksoap2's SoapPrimitive (ksoap2 is not served by any registry here):
 * a text value of an answer.
 */
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final String value;

    public SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
