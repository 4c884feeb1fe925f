package geckopath

import starling.StarlingRequestParams

/**
 * The path of a Starling channel's text in the offline packages, relative to their root: the
 * channel's package holds it as `<channel>.json`.
 */
fun resolveGeckoPath(params: StarlingRequestParams): String =
    "${params.normalizedChannel}/${params.normalizedChannel}.json"
