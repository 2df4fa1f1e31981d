// Stand-in for the log client's per-thread request data, which the host application supplies; not shipped in the jar.
package com.zoho.logs.logclient;

/**
 * The request id of the request the current thread serves.
 */
public class LogClientThreadLocal {
    private static final ThreadLocal<String> REQUEST_ID = new ThreadLocal<>();

    public static String getRequestID() {
        return REQUEST_ID.get();
    }

    public static void setRequestID(String requestId) {
        REQUEST_ID.set(requestId);
    }
}
