package com.bytedance.crash;

/** An event that the host hands the crash core to report ({@link NpthCore#reportEvent}). */
public class Response {
}
