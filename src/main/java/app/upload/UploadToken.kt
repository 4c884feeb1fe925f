/*
 * Holds upload credentials, two timestamps and the target space and domain.
 */
package app.upload

data class UploadToken(
    val userId: String,
    val accessKeyId: String,
    val secretAccessKey: String,
    val sessionToken: String,
    val currentTime: Long,
    val expiredTime: Long,
    val spaceName: String,
    val uploadDomain: String
) {
    /**
     * Labels the text Token rather than the class name, listing all eight fields in declaration
     * order.
     */
    override fun toString(): String =
        "Token(userId=" + userId + ", accessKeyId=" + accessKeyId + ", secretAccessKey=" + secretAccessKey +
            ", sessionToken=" + sessionToken + ", currentTime=" + currentTime + ", expiredTime=" + expiredTime +
            ", spaceName=" + spaceName + ", uploadDomain=" + uploadDomain + ")"
}
