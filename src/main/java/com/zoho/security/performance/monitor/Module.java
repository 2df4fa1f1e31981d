/*
 * Builds the monitoring settings for one module from an XML element. It stores the lowercased
 * name, the threshold-time converted to nanoseconds, the lowercased action, and optional
 * comma-separated metric names taken from the first metrics child element. The nested Modules enum
 * pairs each constant with a lowercase module name string.
 */
package com.zoho.security.performance.monitor;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;

public class Module {
    private String name;
    private long threshold_time;
    private String action;
    /**
     * Stays null when the element has no metrics child; otherwise it holds the raw comma-split
     * values without trimming, so "a, b" yields "a" and " b".
     */
    private String[] metricNames = null;
    private enum TIME_UNIT {
        ms, ns
    }

    /**
     * Matches digits with an optional ms or ns suffix and nothing else. matches() requires a full
     * match, so "2s" or "1.5ms" is rejected.
     */
    private static final Pattern SINGLE_TIME_PATTERN = Pattern.compile("([0-9]+)(ms|ns)?");
    public Module(Element moduleEle) {
        this.name = moduleEle.getAttribute("name").toLowerCase();
        this.threshold_time = getTimeInNanoSeconds(moduleEle.getAttribute("threshold-time").toLowerCase());
        this.action = moduleEle.getAttribute("action").toLowerCase();

        List<Element> metrics = ConfigUtil.getChildNodesByTagName(moduleEle, "metrics", true);
        if (metrics.size() > 0) {
            Element metricEle = metrics.get(0);
            String metricStr = metricEle.getAttribute("values");
            metricNames = metricStr.split(",");
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getThreshold_time() {
        return threshold_time;
    }

    public void setThreshold_time(long threshold_time) {
        this.threshold_time = threshold_time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String[] getMetricNames() {
        return metricNames;
    }

    /**
     * Converts a threshold string to nanoseconds and treats a missing suffix as milliseconds:
     * "250ms" gives 250000000, "40" gives 40000000 and "40ns" gives 40. Unparsable input returns
     * -1, including digit runs too large for an int, because NumberFormatException is an
     * IllegalArgumentException.
     */
    private static long getTimeInNanoSeconds(String timeStr) {
        TIME_UNIT unit = TIME_UNIT.ms; // default
        int val = 0;
        try {
            Matcher matcher = SINGLE_TIME_PATTERN.matcher(timeStr);
            if (!matcher.matches()) {
                return -1;
            }
            val = Integer.parseInt(matcher.group(1));
            String timeUnit = matcher.group(2);
            if (timeUnit != null) {
                unit = TIME_UNIT.valueOf(timeUnit);
            }
            switch (unit) {
                case ms -> {
                    return TimeUnit.MILLISECONDS.toNanos(val);
                }
                case ns -> {
                    return val;
                }
                default -> {
                    return -1;
                }
            }
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * Each constant carries a lowercase module name string, the same case that the constructor
     * gives to names read from configuration.
     */
    public enum Modules {

        URLVALIDATION("url_validation"), APPFIREWALL_RULEINFO("appfirewall_ruleinfo"),
        REGEXMATCHES("regex_matches"), XSSVALIDATION("xss_validation"), AVSCAN("av_scan"),
        MIME_DETECTION("mime_detection"), APPFIREWALL_SCANINFO("appfirewall_scaninfo"),
        REQUESTHEADERVALIDATION("requestheader_validation"), URLRULEVALIDATION("urlrule_validation"),
        AUTHENTICATION("authentication"), LIVETHROTTLE("livethrottle"), CONTROLDOS("controldos");

        private String value;

        Modules(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
