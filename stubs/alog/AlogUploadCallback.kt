// Stand-in for the log upload SDK (alog): callback handed to an active log upload.
package alog

interface AlogUploadCallback
