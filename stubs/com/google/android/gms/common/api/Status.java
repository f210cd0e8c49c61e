package com.google.android.gms.common.api;

/**
 * Stand-in for the Google Play services Wearable data layer: the status of a call. Codes of 0 and
 * below are successes.
 */
public class Status {
    public static final int SUCCESS = 0;
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= SUCCESS;
    }
}
