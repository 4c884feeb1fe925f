package rotation

object RotationUtil {
    /** Whether a video stored at [rotation] degrees shows turned on its side (90 or 270). */
    fun isRotate90Degrees(rotation: Int): Boolean {
        val normalized = ((rotation % 360) + 360) % 360
        return normalized == 90 || normalized == 270
    }
}
