// Stand-in for the system crash-optimiser SDK's typeface cache: typefaces loaded from a path, kept by path.
package com.bytedance.sysoptimizer;

import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TypeFaceLancet {
    public static final Map<String, Typeface> cache = new ConcurrentHashMap<>();
}
