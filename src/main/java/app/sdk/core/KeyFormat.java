/*
 * Two key format constants, raw and cert, with no extra data.
 */
package app.sdk.core;

public enum KeyFormat {
    raw,
    cert
}
