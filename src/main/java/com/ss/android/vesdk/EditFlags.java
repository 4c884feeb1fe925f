/*
 * Holds two mutable boolean flags, enabled and muted, and both start as false.
 */
package com.ss.android.vesdk;

public class EditFlags {
    public boolean enabled = false;

    public boolean muted = false;
}
