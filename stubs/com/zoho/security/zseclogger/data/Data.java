// Stand-in for the security logger's event data, which the host application supplies; not shipped in the jar.
package com.zoho.security.zseclogger.data;

import com.zoho.security.zseclogger.ExecutionTimer;

import java.util.Arrays;

/**
 * An event: its severity, name, the timer of the work and the event's values.
 */
public class Data {
    private final String severity;
    private final String eventName;
    private final ExecutionTimer timer;
    private final Object[] values;

    public Data(String severity, String eventName, ExecutionTimer timer, Object[] values) {
        this.severity = severity;
        this.eventName = eventName;
        this.timer = timer;
        this.values = values;
    }

    @Override
    public String toString() {
        return "event " + eventName + ", severity " + severity + ", elapsed (ns) " + timer.getExecutionTime()
                + ", values " + Arrays.toString(values);
    }
}
