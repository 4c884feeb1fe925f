package download

/**
 * The handle of one download, passed with it to ServiceLocator.download.
 */
class DownloadTask
