/*
 * Times one named module's execution and raises a performance anomaly event when the elapsed time
 * exceeds that module's configured threshold. initPerformanceConfig must run first; it sets the
 * configuration shared by every instance and probes for the optional request-ID class. Callers get
 * a running recorder from startInstanceOf, may attach metrics and a key with setMetrics, and then
 * call stop. The anomaly event carries the module, request ID, key and metrics, plus a log message
 * when the action asks for one.
 */
package com.zoho.security.performance.monitor;

import com.zoho.logs.logclient.LogClientThreadLocal;
import com.zoho.security.zseclogger.ExecutionTimer;
import com.zoho.security.zseclogger.LoggerConstants;
import com.zoho.security.zseclogger.ZSecLogger;
import com.zoho.security.zseclogger.data.Data;
import com.zoho.security.zseclogger.data.LogData;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class PerformanceRecorder {
    /**
     * This field is shared by every recorder and is set at most once by initPerformanceConfig.
     * While it is null, stop() only writes a severe log line.
     */
    private static PerformanceConfig performanceConfig = null;
    private String moduleName = null;
    private ExecutionTimer timer = null;
    private Object[] metrics = null;
    JSONObject metricsObject = null;
    private String key = null;

    /**
     * Holds the Class loaded by logClientThreadLocalClass(), or null if loading failed or init
     * never ran. It only decides whether a request ID is read.
     */
    private static Object logClientThreadLocalClass = null;

    public static final ZSecLogger PERFORMANCE_LOGGER = ZSecLogger.getLogger();
    public static final Logger LOGGER = Logger.getLogger(PerformanceRecorder.class.getName());

    public PerformanceRecorder(String moduleName) {
        this.moduleName = moduleName;
    }
    private void start() {
        this.timer = new ExecutionTimer().start();
    }

    /**
     * Requires start() to have run, which only startInstanceOf does; a recorder built with the
     * bare constructor has a null timer. An anomaly is raised only when elapsed time is strictly
     * greater than the threshold, and a failure while raising it is logged, not thrown.
     */
    public void stop() {
        this.timer.stop();
        long executionTime = timer.getExecutionTime();
        if (performanceConfig != null) {
            Module moduleConfigurations = performanceConfig.getModuleConfigurations(this.moduleName);
            if (moduleConfigurations != null && executionTime > moduleConfigurations.getThreshold_time()) {
                try {
                    triggerAnomalyEvent(moduleConfigurations);
                } catch (Exception e) {
                    LOGGER.log(Level.SEVERE, " Exception occured while triggering performance anomaly event {0} ", e.getMessage());
                }
            }
        } else {
            LOGGER.log(Level.SEVERE, " Performance config instance is not initialized . please check the exception trace of initialization");
        }

    }

    private void triggerAnomalyEvent(Module moduleConfig) throws Exception {

        String[] metricNames = moduleConfig.getMetricNames();

        LogData logData = null;

        // count of the metric names and metric values should be equal for the proper
        // output
        // if mismatched then no metric values will be included on the output
        String requestId = null;
        if(this.metrics != null && metricNames != null && this.metrics.length == metricNames.length){
            this.metricsObject = new JSONObject();
            // Pairs names and values by index. For example, names [count, size] with metrics [3,
            // 1024] give {"count":3,"size":1024}.
            for (int i = 0; i < metricNames.length; i++) {
                    this.metricsObject.put(metricNames[i], this.metrics[i]);
            }
        }
        // Only the eventandlog action, matched in any case, builds a log message. Otherwise
        // logData stays null and only the event goes to the logger.
        if (moduleConfig.getAction().equalsIgnoreCase("eventandlog")) {
            logData = new LogData(LoggerConstants.MESSAGE.PERFORMANCE_ANOMALY.value(),
                    "PERFORMANCE ANOMALY HAS BEEN DETECTED BY ZSEC PERFORMANCE RECORDER, MODULE  : \"{0}\",  KEY :{1}, METRICS  : {2} , ELAPSED TIME (ns) : {3}, THRESHOLD (ns) : {4}", //No I18N
                    new Object[] { this.moduleName, this.key, this.metricsObject, this.timer.getExecutionTime(), moduleConfig.getThreshold_time() });
        }
        // The request ID is read only when the class loaded at init, so the direct call is skipped
        // where that class is absent.
        if(logClientThreadLocalClass != null ){
            requestId = LogClientThreadLocal.getRequestID();
        }
        Data eventData = new Data(LoggerConstants.SEVERITY.CRITICAL.value(), LoggerConstants.EVENTNAMES.PERFORMANCE_ANOMALY.value(), timer, new Object[] { this.moduleName, requestId, this.key, this.metricsObject });
        PERFORMANCE_LOGGER.log(logData, eventData);

    }

    public static void initPerformanceConfig(File configFile) throws Exception {
        if (performanceConfig == null) {
            performanceConfig = new PerformanceConfig(configFile, true);
            logClientThreadLocalClass();
        }
    }


    /**
     * Loads the class through the context class loader. Only ClassNotFoundException is caught,
     * which leaves the field null and logs a warning, so other loading errors reach
     * initPerformanceConfig.
     */
    static void logClientThreadLocalClass(){
        ClassLoader cl = Thread.currentThread().getContextClassLoader(); //No I18N
        String ceClassName = "com.zoho.logs.logclient.LogClientThreadLocal"; //No I18N
        try{
            logClientThreadLocalClass = cl.loadClass(ceClassName); 
            LOGGER.log(Level.WARNING, "LogClientThreadLocalClass Loaded Successfully. Class Name : {0} ", new Object[] {ceClassName}); //No I18N
         }catch(ClassNotFoundException cnfe){
            LOGGER.log(Level.WARNING, "Unable to Load LogClientThreadLocalClass . Class Name : {0}, Exception {1}", new Object[] {ceClassName, cnfe } ); //No I18N
         }
    }

    public static PerformanceRecorder startInstanceOf(String moduleName) {
        PerformanceRecorder performanceRecorder = new PerformanceRecorder(moduleName);
        performanceRecorder.start();
        return performanceRecorder;
    }

    public ExecutionTimer getTimer() {
        return timer;
    }
    // arrange the metrics in same order as in the configuration xml to store the
    // metrics either in event special data or log data message
    public PerformanceRecorder setMetrics(Object[] objects) {
        this.metrics = objects;
        return this;
    }

    /**
     * Behaves like the other setMetrics overload but also records requestURI as the key reported
     * in the log message and event data. It returns this for chaining after startInstanceOf.
     */
    public PerformanceRecorder setMetrics(String requestURI, Object[] objects) {
        this.metrics = objects;
        this.key = requestURI;
        return this;
    }

}
