package app.config5

import com.google.gson.Gson

/** The rule engine's constant pool: the pool that settings hand down, and the default domain recognition rules. */
object DomainConfig {
    /** The constant pool's config text from the "pns_ext_engine_const_pool_android" settings; none before settings name one. */
    fun collectConfigs(): List<String?> = listOfNotNull(ConfigRepository.getPnsExtEngineConstPool().config)

    /** The default domain recognition rules (first-party domain lists and their tags), as JSON. */
    fun defaultConfigs(): List<String?> = listOf(Gson().toJson(DomainRecognizeConfig()))
}
