/*
 * Captures every message ZSecLogger writes by adding a handler to the java.util.logging logger of
 * the same name, then times work under modules from the test configuration and checks what was
 * reported. The configuration and handler are set up once for the class, while the shared list of
 * captured messages is emptied before each test so each test counts only its own records.
 */
package com.zoho.security.performance.monitor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zoho.logs.logclient.LogClientThreadLocal;
import com.zoho.security.zseclogger.ZSecLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PerformanceRecorderTest {
    /**
     * Logger.getLogger returns the same logger for the same name, so this handler sees
     * ZSecLogger's records.
     */
    private static final Logger SECURITY_LOG = Logger.getLogger(ZSecLogger.class.getName());
    private static final List<String> written = new ArrayList<>();

    @BeforeAll
    static void loadConfig() throws Exception {
        PerformanceRecorder.initPerformanceConfig(new File("src/test/resources/performance-config.xml"));
        SECURITY_LOG.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                written.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @BeforeEach
    void clear() {
        written.clear();
    }

    @Test
    void slowWorkIsReportedWithRequestIdKeyAndMetrics() throws Exception {
        LogClientThreadLocal.setRequestID("req-42");
        PerformanceRecorder recorder = PerformanceRecorder.startInstanceOf("url_validation");
        // 30 ms is 30,000,000 ns, above the 20,000,000 threshold that PerformanceConfigTest
        // expects for url_validation.
        Thread.sleep(30);
        recorder.setMetrics("/login", new Object[] { "/login", "alice" }).stop();

        // The event is written first and the formatted message second, which is why indexes 0 and
        // 1 are checked.
        assertEquals(2, written.size());
        String event = written.get(0);
        assertTrue(event.startsWith("event PERFORMANCE_ANOMALY, severity CRITICAL"), event);
        assertTrue(event.contains("[url_validation, req-42, /login, {"), event);
        String message = written.get(1);
        assertTrue(message.contains("MODULE  : \"url_validation\",  KEY :/login"), message);
        for (String text : written) {
            assertTrue(text.contains("\"uri\":\"/login\"") && text.contains("\"user\":\"alice\""), text);
        }
    }

    @Test
    void otherActionGetsOnlyTheEventAndMismatchedMetricsAreLeftOut() throws Exception {
        PerformanceRecorder recorder = PerformanceRecorder.startInstanceOf("av_scan");
        // 2 ms is 2,000,000 ns, well over av_scan's threshold of 1500.
        Thread.sleep(2);
        recorder.setMetrics(new Object[] { 10, 20 }).stop();

        assertEquals(1, written.size());
        // Only the event record is written, and it ends with two nulls: no key was set, and two
        // metric values were given where one metric name is configured.
        assertTrue(written.get(0).endsWith(", null, null]"), written.get(0));
    }

    @Test
    void fastWorkAndUnconfiguredModulesReportNothing() throws Exception {
        // Stopping at once stays far under regex_matches' 60,000,000,000 threshold.
        PerformanceRecorder.startInstanceOf("regex_matches").stop();
        PerformanceRecorder recorder = PerformanceRecorder.startInstanceOf("controldos");
        Thread.sleep(2);
        // controldos has no module in the file, so the sleep still reports nothing.
        recorder.stop();

        assertTrue(written.isEmpty(), written.toString());
    }
}
