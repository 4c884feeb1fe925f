// Stand-in for the push SDK (pushsdk): the app's identity that push registration carries.
package pushsdk;

public class PushAppInfo {
    private String appId;
    private String appName;
    private String channel;
    private int updateVersionCode;
    private String versionCode;
    private String versionName;

    public void setAppId(String appId) { this.appId = appId; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setChannel(String channel) { this.channel = channel; }
    public void setUpdateVersionCode(int updateVersionCode) { this.updateVersionCode = updateVersionCode; }
    public void setVersionCode(String versionCode) { this.versionCode = versionCode; }
    public void setVersionName(String versionName) { this.versionName = versionName; }
}
