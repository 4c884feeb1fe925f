// Stand-in for the upload SDK's object upload result (com.ss.bduploader.BDObjectInfo).
package com.ss.bduploader;

/** One uploaded file: the key it is stored under and, on failure, the error code. */
public class BDObjectInfo {
    public String mImageTosKey;
    public long mErrorCode;
}
