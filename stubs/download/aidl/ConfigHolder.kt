// Stand-in for the downloader's download cache type: what DownloadComponentManager.getDownloadCache() returns to the cache service.
package download.aidl

interface ConfigHolder
