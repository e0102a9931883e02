/*
 * Holds help contact details: two numbers kept as ints and an email string, set by the constructor
 * or setters and read back through the getters.
 */
package com.elsano.lms_tipl;

public class GetHelpPojo {
    /**
     * As ints these can't keep a leading zero or any number above 2147483647.
     */
    int                 Tollfreeno,Misscallno;
    String             Emailid;

    public GetHelpPojo(int tollfreeno, int misscallno, String emailid) {
        Tollfreeno = tollfreeno;
        Misscallno = misscallno;
        Emailid = emailid;
    }

    public int getTollfreeno() {
        return Tollfreeno;
    }

    public void setTollfreeno(int tollfreeno) {
        Tollfreeno = tollfreeno;
    }

    public int getMisscallno() {
        return Misscallno;
    }

    public void setMisscallno(int misscallno) {
        Misscallno = misscallno;
    }

    public String getEmailid() {
        return Emailid;
    }

    public void setEmailid(String emailid) {
        Emailid = emailid;
    }
}
