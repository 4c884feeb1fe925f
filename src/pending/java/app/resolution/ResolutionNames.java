/*
 * Shared concurrent map from Resolution to name; it rejects null keys and values.
 */
package app.resolution;

import com.ss.ttvideoengine.Resolution;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResolutionNames {
    public static final Map<Resolution,String> RESOLUTION_NAMES=new ConcurrentHashMap<>();
}
