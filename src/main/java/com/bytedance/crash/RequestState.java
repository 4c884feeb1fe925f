package com.bytedance.crash;

/** The state that goes with a piece of custom data the host records ({@link NpthCore#recordCustomData}). */
public class RequestState {
}
