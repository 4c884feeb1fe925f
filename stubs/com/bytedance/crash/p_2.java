// Stand-in for the crash SDK's report encryptor interface (its letter name p_2): turns a report's bytes into the bytes sent.
package com.bytedance.crash;

public interface p_2 {
    byte[] encrypt(byte[] data);
}
