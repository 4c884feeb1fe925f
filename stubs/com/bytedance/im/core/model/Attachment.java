// Stand-in for the IM SDK's message attachment: type, size, local path, owning message uuid, MIME and display type, and its ext map.
package com.bytedance.im.core.model;

import java.util.HashMap;
import java.util.Map;

public class Attachment {
    private String type;
    private long length;
    private String localPath;
    private String msgUuid;
    private String mimeType;
    private String displayType;
    private final Map<String, String> ext = new HashMap<>();

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getMsgUuid() { return msgUuid; }
    public void setMsgUuid(String msgUuid) { this.msgUuid = msgUuid; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getDisplayType() { return displayType; }
    public void setDisplayType(String displayType) { this.displayType = displayType; }
    public Map<String, String> getExt() { return ext; }
}
