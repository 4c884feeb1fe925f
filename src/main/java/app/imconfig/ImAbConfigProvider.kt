/*
 * Builds the fallback IMAbConfigModel, in which imPushOptimized stays true.
 */
package app.imconfig

class ImAbConfigProvider {
    fun createDefault(): IMAbConfigModel {
        return IMAbConfigModel()
    }
}
