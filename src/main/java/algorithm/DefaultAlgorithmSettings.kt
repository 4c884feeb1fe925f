/*
 * Supplies a fixed AlgorithmSettingsModel whose config is a JSON graph: an image producer node
 * linked to a script node, plus declared input, output and an empty param list.
 */
package algorithm

class DefaultAlgorithmSettings {

    /**
     * Returns the one companion instance on every call, so all callers share the same object; its
     * only field is a read-only String.
     */
    fun getDefaultConfig() = defaultConfig

    companion object {
        /**
         * The pieces join into a single JSON text whose names must agree across sections, e.g. the
         * link's fromNode input_0 and toNode nh_script_0 match the two node names, and the output
         * entry reuses nh_script_0.
         */
        private val defaultConfig = AlgorithmSettingsModel(
            algorithmConfig = "{\"version\":\"1.0\",\"mode\":2,\"size\":{\"height\":1280,\"width\":720},\"nodes\":[" +
                    "{\"name\":\"input_0\",\"type\":\"imageProducer\",\"config\":{\"keyMaps\":{\"intParam\":{\"input_channel\":0}}}}," +
                    "{\"name\":\"nh_script_0\",\"type\":\"script\",\"config\":{\"keyMaps\":{\"intParam\":{\"return_crop\":0,\"keep_rgb\":0},\"stringParam\":{\"model_name\":\"saliency_script\",\"packed_model_group_key\":\"script\"}}}}" +
                    "]," +
                    "\"links\":[" +
                    "{\"fromNode\":\"input_0\",\"fromIndex\":0,\"toNode\":\"nh_script_0\",\"toIndex\":0}" +
                    "]," +
                    "\"extra\":{\"input\":[{\"name\":\"src_data_0\",\"inputType\":\"IMAGE_BUFFER\",\"dataSrc\":\"video_input\"}]," +
                    "\"output\":[{\"name\":\"nh_script_0\",\"algorithmType\":\"script\",\"outputIndex\":0,\"usage\":\"xxx\"}]," +
                    "\"param\":[]}}"
        )
    }
}
