// Stand-in for the security logger's log message, which the host application supplies; not shipped in the jar.
package com.zoho.security.zseclogger.data;

import java.text.MessageFormat;

/**
 * A log message: its key, a MessageFormat pattern and the pattern's arguments.
 */
public class LogData {
    private final String messageKey;
    private final String pattern;
    private final Object[] arguments;

    public LogData(String messageKey, String pattern, Object[] arguments) {
        this.messageKey = messageKey;
        this.pattern = pattern;
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        return messageKey + ": " + MessageFormat.format(pattern, arguments);
    }
}
