// Stand-in for the APM SDK's runtime service (its letter name n_2), which the APM's start registers; nothing here calls it.
package com.bytedance.apm;

public class n_2 {
}
