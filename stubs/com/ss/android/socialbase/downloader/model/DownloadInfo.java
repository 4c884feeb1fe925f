// Stand-in for the downloader SDK's download record (the SDK itself is not served): passed along as its callers hand it on.
package com.ss.android.socialbase.downloader.model;

public class DownloadInfo {
}
