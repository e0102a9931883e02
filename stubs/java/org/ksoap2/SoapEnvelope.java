/*
 * Small working replacement for ksoap2's SoapEnvelope (ksoap2 is not served by any registry here):
 * the SOAP 1.1 envelope's outgoing and incoming bodies.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public String encodingStyle;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
