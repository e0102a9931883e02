/*
 * Small working replacement for ksoap2's PropertyInfo (ksoap2 is not served by any registry here):
 * a named value of a SoapObject.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    public String name;
    public Object type;
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
