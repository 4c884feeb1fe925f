// Stand-in for the upload SDK's video upload result (com.ss.bduploader.BDVideoInfo).
package com.ss.bduploader;

/** One uploaded video: its id (the stored key), cover, media info (JSON) and, on failure, the error code. */
public class BDVideoInfo {
    public String mVideoId;
    public String mCoverUri;
    public String mVideoMediaInfo;
    public long mErrorCode;
}
