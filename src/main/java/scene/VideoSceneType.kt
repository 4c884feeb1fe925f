package scene

/** The video feed's scene types, as the server's scene_type values. */
enum class VideoSceneType(val value: Int) {
    VIDEO_INSPIRATION_FOR_YOU(1),
}
