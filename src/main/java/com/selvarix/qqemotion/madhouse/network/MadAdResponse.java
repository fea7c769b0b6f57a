/*
 * Holds an ad response's status code and a success flag; the flag is transient, so serialization
 * skips it, and it is set through setSucceeded.
 */
package com.selvarix.qqemotion.madhouse.network;

public class MadAdResponse {
    private int statusCode;
    private transient boolean succeeded;

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }
}
