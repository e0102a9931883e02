/*
 * Small working replacement for ksoap2's SoapFault (ksoap2 is not served by any registry here):
 * the fault a SOAP service answered, thrown by HttpTransportSE.call.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultString) {
        super(faultString);
    }
}
