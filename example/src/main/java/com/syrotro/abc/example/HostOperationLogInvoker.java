package com.syrotro.abc.example;

import com.syrotro.abc.service.operationLog.IOperationLogInvoker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import javax.servlet.http.HttpServletRequest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's operation-log sink: the library calls it and leaves storing to the host. This one logs
 * each entry and keeps the latest ones in memory.
 */
@Component
public class HostOperationLogInvoker implements IOperationLogInvoker {

    private static final Logger LOG = LoggerFactory.getLogger(HostOperationLogInvoker.class);

    private static final int MAX_ENTRIES = 1000;

    private final List<String> entries = new CopyOnWriteArrayList<>();

    @Override
    public void invoke(HttpServletRequest request, String op, String opDesc) {
        String entry = request.getRequestURI() + " " + op + " " + opDesc;
        LOG.info("operation log: {}", entry);
        synchronized (entries) {
            entries.add(entry);
            while (entries.size() > MAX_ENTRIES) {
                entries.remove(0);
            }
        }
    }

    public List<String> getEntries() {
        return entries;
    }
}
