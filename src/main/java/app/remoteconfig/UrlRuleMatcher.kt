package app.remoteconfig

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Stack

/**
 * 根据链接匹配表中的字段
 */
object UrlRuleMatcher {
    // 规则树中终止节点的 key
    private const val TERM = "!!"

    // 通配节点的 key
    private const val STAR = "*"

    // 分隔 host 段与 path 段
    private const val DOLLAR = "\$\$"

    private class LengthComparator : Comparator<String> {
        override fun compare(o1: String, o2: String): Int {
            return o1.length.compareTo(o2.length)
        }
    }

    private fun getTerminalValue(rules: JsonObject): String? {
        return (rules[TERM] as? JsonPrimitive)?.asString
    }

    private fun wrapAsObject(element: JsonElement): JsonObject {
        return if (element.isJsonObject) element.asJsonObject else JsonObject().apply { add(TERM, element) }
    }

    // 寻找路径列表的分割匹配，存储并比较“/”
    private class PathStack internal constructor(height: Int) {
        private val segments = arrayOfNulls<Any>(height)

        fun joinPath(): String {
            val sb = StringBuilder()
            var psuedoPath = false
            // 含有 host 段时，host 段以 "." 连接，遇到分隔符后改为 "/"
            val parts = segments.map { node ->
                val segment = if (node is String) node else (node as Stack<String>).peek()
                if (segment == DOLLAR) psuedoPath = true
                segment
            }
            for (segment in parts) {
                when {
                    segment == DOLLAR -> {
                        if (sb.isNotEmpty()) sb.replace(sb.length - 1, sb.length, "/")
                        psuedoPath = false
                    }
                    psuedoPath -> sb.append(segment).append('.')
                    else -> {
                        if (!sb.endsWith('/')) sb.append('/')
                        sb.append(segment)
                    }
                }
            }
            return sb.toString()
        }

        // 弹出
        fun popAt(index: Int) {
            val obj = segments[index]
            if (obj is Stack<*>) obj.pop()
            else segments[index] = null
        }

        // 压入
        fun pushAt(index: Int, pathSeg: String) {
            val obj = segments[index]
            /* There are 3 possible types:
             *      - STACK: when there are >= 2 segments has been/is pushed.
             *      - String: when there is 1 segments has been pushed.
             *      - null: when nothing is pushed.
             */
            when (obj) {
                is Stack<*> -> (obj as Stack<String>).push(pathSeg)
                is String -> segments[index] = Stack<Any>().apply {
                    push(obj)
                    push(pathSeg)
                }
                else -> segments[index] = pathSeg
            }
        }
    }

    /**
     * Return the matched path and alias value for the given url. The path
     * rules are tried first, then the full match rules.
     *
     * @param pathRules      Rules matching the path only.
     * @param fullMatchRules Rules matching host and path.
     * @param authority      Authority of the url. Pass empty string if the
     * url has no authority.
     * @param path           Path of the url.
     * @return pair of <matched> path and alias value, or null.
     */
    fun matchUrl(
        pathRules: JsonObject, fullMatchRules: JsonObject, authority: String, path: String,
    ): Pair<String, String>? {
        // Invalid input, match no such path.
        if (authority.isEmpty() && path.isEmpty()) return null
        val pathSegs = path.split("/").filter { it.isNotEmpty() }
        // Try <path> first.
        val fromPath = findPathValue(pathRules, pathSegs)
        return fromPath?.let { path to it } ?: run {
            // host 各级以倒序排列
            val authSegs = authority.split(".").reversed().filter { it.isNotEmpty() }
            val segs = if (authority.isEmpty()) pathSegs else authSegs + DOLLAR + pathSegs
            matchFullPath(fullMatchRules, segs)
        }
    }

    /**
     * Return the matched path and alias value represented by the specified
     * segments, case sensitive. Exact segments are tried before wildcard ones,
     * longer wildcards before shorter ones.
     *
     * @param rules   Root of matching rules.
     * @param fullUrl List of segments, e.g. [com, example, www, $$, path1,
     * path2]: host levels reversed, then "$$", then the path segments.
     * @return Pair of matched path and alias value, or null.
     */
    // 完整匹配 host+path 和 path 路径
    fun matchFullPath(rules: JsonObject, fullUrl: List<String>): Pair<String, String>? {
        if (fullUrl.isEmpty()) return null
        val stack = Stack<Pair<JsonObject, Int>>().apply { push(Pair(rules, 0)) }
        val appendingPath = PathStack(fullUrl.size) // length = 路径段的数量
        var lastPosition = -1

        while (!stack.isEmpty()) {
            val (rules, position) = stack.pop()
            if (position <= lastPosition) appendingPath.popAt(position - 1)
            when {
                // 如果 position 到了末尾
                position == fullUrl.size -> getTerminalValue(rules)?.let {
                    return appendingPath.joinPath() to it // 拼接命中的字符串
                }
                else -> {
                    val pathSeg = fullUrl[position]
                    (rules[STAR] as? JsonObject)?.let { node ->
                        // 对多个匹配的 key 进行从小到大排序
                        for (key in node.keySet().sortedWith(LengthComparator())) {
                            if (key != TERM && !pathSeg.contains(key)) continue
                            stack.push(wrapAsObject(node[key]) to (position + 1))
                            if (key != TERM) appendingPath.pushAt(position, "$STAR$key")
                            else appendingPath.pushAt(position, "$STAR")
                        }
                    }
                    rules[pathSeg]?.let {
                        appendingPath.pushAt(position, pathSeg)
                        stack.push(wrapAsObject(it) to (position + 1))
                    }
                }
            }
            lastPosition = position
        }
        return null
    }

    /**
     * Return the alias value represented by the specified url path, case
     * sensitive.
     *
     * @param rules The root of rules, representing path level 0.
     * @param path  The path segments of the url.
     */
    fun findPathValue(rules: JsonObject, path: List<String>): String? {
        var node = rules
        for (segment in path) {
            node = wrapAsObject(node[segment] ?: return null)
        }
        return getTerminalValue(node)
    }
}
