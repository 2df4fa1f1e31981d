/*
 * Checks that PerformanceConfig builds its modules from the test resource XML, that lookups by a
 * module's name return what the file sets, and that a missing file makes the constructor throw
 * instead of yielding an empty configuration.
 */
package com.zoho.security.performance.monitor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;

import org.junit.jupiter.api.Test;

class PerformanceConfigTest {

    @Test
    void readsModulesFromTheFile() throws Exception {
        PerformanceConfig config = new PerformanceConfig(new File("src/test/resources/performance-config.xml"), true);

        Module urlValidation = config.getModuleConfigurations("url_validation");
        // The thresholds checked here feed PerformanceRecorderTest: its sleeps are chosen to land
        // above or below them.
        assertEquals(20_000_000L, urlValidation.getThreshold_time());
        assertEquals("eventandlog", urlValidation.getAction());
        assertArrayEquals(new String[] { "uri", "user" }, urlValidation.getMetricNames());

        Module avScan = config.getModuleConfigurations("av_scan");
        assertEquals(1500L, avScan.getThreshold_time());
        assertArrayEquals(new String[] { "size" }, avScan.getMetricNames());

        assertEquals(-1L, config.getModuleConfigurations("xss_validation").getThreshold_time());
        assertEquals(60_000_000_000L, config.getModuleConfigurations("regex_matches").getThreshold_time());
        assertEquals(5_000_000L, config.getModuleConfigurations("livethrottle").getThreshold_time());
        // A name with no module in the file comes back as null rather than failing.
        assertNull(config.getModuleConfigurations("controldos"));
    }

    @Test
    void tagNamesMatchExactlyWithoutIgnoreCase() throws Exception {
        PerformanceConfig config = new PerformanceConfig(new File("src/test/resources/performance-config.xml"), false);

        // Since livethrottle is found with ignoreCase but not without it, its tag in the file must
        // differ from "module" only in case.
        assertNull(config.getModuleConfigurations("livethrottle"));
    }

    @Test
    void missingFileThrows() {
        assertThrows(Exception.class, () -> new PerformanceConfig(new File("no-such-config.xml"), true));
    }
}
