/*
 * Gson model holding a raw config string, an optional DomainRecognizeConfig under
 * "domain_recognize" and an integer version. domainConfigs and version are private, and only
 * equals, hashCode and toString read them here.
 */
package app.config5

import com.google.gson.annotations.SerializedName

/**
 * @property config 配置内容
 * @property domainConfigs 域名识别配置
 * @property version 配置版本
 */
class ConstPoolModel(
    @SerializedName("config")
    val config: String?,
    @SerializedName("domain_recognize")
    private val domainConfigs: DomainRecognizeConfig?,
    @SerializedName("version")
    private val version: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConstPoolModel) return false

        if (config != other.config) return false
        // Relies on DomainRecognizeConfig's value equality; two nulls compare equal, and null
        // hashes as 0 below.
        if (domainConfigs != other.domainConfigs) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = config?.hashCode() ?: 0
        result = 31 * result + (domainConfigs?.hashCode() ?: 0)
        result = 31 * result + version
        return result
    }

    override fun toString(): String {
        return "ConstPoolModel(config=$config, domainConfigs=$domainConfigs, version=$version)"
    }
}
