/*
 * Builds an IPreloadManager from a PreloadChecker.ApiFactory and a preload config.
 */
package com.ss.android.ugc.aweme.video.preload;

public interface PreloadManagerFactory
{
    IPreloadManager createManager(final PreloadChecker.ApiFactory apiFactory, final IVideoPreloadConfig videoPreloadConfig);
}
