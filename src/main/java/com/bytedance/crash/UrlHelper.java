package com.bytedance.crash;

/** What an SDK registers to be told of ANRs ({@link NpthCore#setAnrCallback}). */
public interface UrlHelper {
}
