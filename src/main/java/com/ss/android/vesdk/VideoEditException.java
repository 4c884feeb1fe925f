/*
 * A checked exception that carries only the message string given to its constructor.
 */
package com.ss.android.vesdk;

public class VideoEditException extends Exception{
    public VideoEditException(String errorMsg) {
        super(errorMsg);
    }
}
