// Stand-in for the security logger's timer, which the host application supplies; not shipped in the jar.
package com.zoho.security.zseclogger;

/**
 * Measures the nanoseconds between start and stop.
 */
public class ExecutionTimer {
    private long startTime;
    private long stopTime;

    public ExecutionTimer start() {
        startTime = System.nanoTime();
        return this;
    }

    public void stop() {
        stopTime = System.nanoTime();
    }

    public long getExecutionTime() {
        return stopTime - startTime;
    }
}
