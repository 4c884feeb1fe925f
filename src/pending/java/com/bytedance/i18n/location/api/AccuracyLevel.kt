package com.bytedance.i18n.location.api

/**
 * The accuracy of location.
 */
enum class AccuracyLevel(private val level: Int) {

    /**
     * No accuracy
     */
    None(0),

    /**
     * Only latitude and longitude are provided.
     */
    OnlyLatLng(1),

    /**
     * Information about province has been offered.
     */
    Province(10),

    /**
     * Information about district has been offered.
     */
    District(20),

    /**
     * Encrypted grid code has been offered.
     */
    Grid(30),

    /**
     * The location offer latitude, longitude and geocode.
     */
    LatLngAndGeocode(40),

    ;

    companion object {
        /**
         * Maps a code to a level; options is never read. Codes below 2 give Province, 3 gives
         * District, 2 and anything above 4 give None.
         */
        fun map(code: Int, mode: Int, options: LocationOptions): AccuracyLevel {
            // mode must be set
            if (mode == 0) {
                // A zero mode is rejected with an exception before the code is looked at.
                throw NullPointerException()
            }
            return when {
                code < 2 -> Province
                code == 3 -> District
                code == 4 -> throw NullPointerException()
                else -> None
            }
        }

        /**
         * Reverses the level values declared above, for example 20 gives District. Any unknown
         * value falls back to None instead of failing.
         */
        fun map(level: Int): AccuracyLevel {
            return when (level) {
                0 -> None
                1 -> OnlyLatLng
                10 -> Province
                20 -> District
                30 -> Grid
                40 -> LatLngAndGeocode
                else -> None
            }
        }
    }
}
