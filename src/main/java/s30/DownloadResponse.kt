package s30

/**
 * What a finished download answers the page with: the server's HTTP [code], the client's own
 * [status], the response [headers] and [data] (where the file was saved, or empty).
 */
class DownloadResponse {
    var code: Int = 0
    var status: Int = 0
    var headers: Map<String, String> = emptyMap()
    var data: String = ""
}
