// Stand-in for the log upload SDK (alog): observer handed to an active log upload.
package alog

interface AlogUploadObserver
