/*
 * Picks log files for crash upload, fully deferring to AlogFilesBase's own selection.
 */
package app.diagnostics2

import crashlog.AlogFilesBase

class AlogUploadFilesProvider : AlogFilesBase() {
    override fun getUploadAlogFiles(alogFilesDir: String?, crashTs: Long): MutableList<String> {
        return super.getUploadAlogFiles(alogFilesDir, crashTs)
    }
}
