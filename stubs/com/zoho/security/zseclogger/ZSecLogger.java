// Stand-in for the security logger, which the host application supplies; not shipped in the jar.
package com.zoho.security.zseclogger;

import com.zoho.security.zseclogger.data.Data;
import com.zoho.security.zseclogger.data.LogData;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes security events, and their log messages, through java.util.logging.
 */
public class ZSecLogger {
    private static final ZSecLogger INSTANCE = new ZSecLogger();
    private static final Logger LOGGER = Logger.getLogger(ZSecLogger.class.getName());

    public static ZSecLogger getLogger() {
        return INSTANCE;
    }

    /**
     * Writes the event and, when logData is not null, its formatted message.
     */
    public void log(LogData logData, Data eventData) {
        LOGGER.log(Level.WARNING, eventData.toString());
        if (logData != null) {
            LOGGER.log(Level.WARNING, logData.toString());
        }
    }
}
