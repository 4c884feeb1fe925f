// Stand-in for the upload SDK's image upload result (com.ss.bduploader.BDImageXInfo).
package com.ss.bduploader;

/** One uploaded image: its key on the image host, its meta info (JSON) and, on failure, the error code. */
public class BDImageXInfo {
    public String mImageTosKey;
    public String mMetaInfo;
    public long mErrorCode;
}
