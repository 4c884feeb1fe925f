/*
 * Receives the outcome of a read or rewind that an UploadDataProvider was asked to perform, either
 * success or the exception that stopped it.
 */
package com.melveren.org.chromium.net;

public abstract class UploadDataSink {
    public abstract void onReadError(Exception exception);

    public abstract void onReadSucceeded(boolean z);

    public abstract void onRewindSucceeded();
}
