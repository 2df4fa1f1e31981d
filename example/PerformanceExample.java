import com.zoho.logs.logclient.LogClientThreadLocal;
import com.zoho.security.performance.monitor.PerformanceRecorder;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

/**
 * Does the host application's part: loads the configuration, sets a request id and times one piece
 * of work. Arguments: config file, module name, ms of work, request URI, metric values.
 */
public class PerformanceExample {
    public static void main(String[] args) throws Exception {
        PerformanceRecorder.initPerformanceConfig(new File(args[0]));
        LogClientThreadLocal.setRequestID(UUID.randomUUID().toString());
        PerformanceRecorder recorder = PerformanceRecorder.startInstanceOf(args[1]);
        Thread.sleep(Long.parseLong(args[2]));
        recorder.setMetrics(args[3], Arrays.copyOfRange(args, 4, args.length)).stop();
    }
}
