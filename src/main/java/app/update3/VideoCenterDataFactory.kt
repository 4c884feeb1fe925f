/*
 * Supplies a new VideoCenterData built entirely from its declared defaults.
 */
package app.update3

class VideoCenterDataFactory {
    fun createDefaultData(): VideoCenterData {
        return VideoCenterData()
    }
}
