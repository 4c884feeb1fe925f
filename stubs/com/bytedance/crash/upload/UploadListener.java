// Stand-in for the crash SDK's upload listener: the type an app registers to hear of report uploads.
package com.bytedance.crash.upload;

public interface UploadListener {
}
