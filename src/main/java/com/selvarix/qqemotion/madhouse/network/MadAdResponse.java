package com.selvarix.qqemotion.madhouse.network;

/**
 * A MadHouse ad answer: the server's status code, and whether the request succeeded.
 */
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
