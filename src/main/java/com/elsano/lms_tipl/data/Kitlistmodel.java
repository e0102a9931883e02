/*
 * Holds a kit's ID and serial number as strings, set and read only through plain accessors.
 */
package com.elsano.lms_tipl.data;

public class Kitlistmodel {
    String ID;

    public String getKitSerialNo() {
        return KitSerialNo;
    }

    public void setKitSerialNo(String kitSerialNo) {
        KitSerialNo = kitSerialNo;
    }

    String KitSerialNo;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
