// Stand-in for the security logger's constants, which the host application supplies; not shipped in the jar.
package com.zoho.security.zseclogger;

/**
 * Message keys, severities and event names; value() gives a constant's text.
 */
public class LoggerConstants {

    interface Named {
        String name();

        default String value() {
            return name();
        }
    }

    public enum MESSAGE implements Named {
        PERFORMANCE_ANOMALY
    }

    public enum SEVERITY implements Named {
        CRITICAL
    }

    public enum EVENTNAMES implements Named {
        PERFORMANCE_ANOMALY
    }
}
