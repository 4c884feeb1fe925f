// Stand-in for the downloader SDK's download failure (the SDK itself is not served): an error code with its cause.
package com.ss.android.socialbase.downloader.exception;

public class BaseException extends Exception {
    public BaseException(int errorCode, Throwable cause) {
        super(errorCode + ": " + cause, cause);
    }
}
