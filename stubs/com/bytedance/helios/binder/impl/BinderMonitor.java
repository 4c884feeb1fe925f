// Stand-in for the Helios binder monitor: keeps, per binder interface, the methods to watch and whether they need pre-analysis; nothing is hooked or sent.
package com.bytedance.helios.binder.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

public final class BinderMonitor {
    private static final BinderMonitor INSTANCE = new BinderMonitor();

    /** The shared monitor. */
    public static final Supplier<BinderMonitor> e = () -> INSTANCE;

    private final Map<String, Set<String>> methods = new ConcurrentHashMap<>();
    private final Set<String> preAnalysed = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private BinderMonitor() {
    }

    /** Watches [methodNames] of the binder [interfaceName]. */
    public void c(String interfaceName, Set<String> methodNames, boolean needPreAnalyse) {
        methods.put(interfaceName, new HashSet<>(methodNames));
        if (needPreAnalyse) {
            preAnalysed.add(interfaceName);
        } else {
            preAnalysed.remove(interfaceName);
        }
    }

    public Set<String> watchedMethods(String interfaceName) {
        Set<String> set = methods.get(interfaceName);
        return set == null ? Collections.emptySet() : set;
    }
}
