package com.cyvetec.library.base.secondaryproc;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The actions this process answers for the app's other processes, by name.
 */
public class RMIProcessor {

    public interface Processor {
        Bundle process(String action, Bundle input);
    }

    private static final Map<String, Processor> PROCESSORS = new ConcurrentHashMap<>();

    public static void register(String action, Processor processor) {
        PROCESSORS.put(action, processor);
    }

    static Processor find(String action) {
        return PROCESSORS.get(action);
    }
}
