package app.uri

/**
 * 直接拼接 https://、域名和 path 得到 url
 * */
fun buildHttpsUrl(domain: String, path: String) = "https://$domain$path"
