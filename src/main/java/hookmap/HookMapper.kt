/*
 * Translates hook ids from one numbering to another and splits generic ids into finer ones using
 * the intercepted call's arguments. On first use the object fills apiNameToId from
 * ApiHookConfig.getApiInfos(), keyed by each entry's hookMethods string. findHookId builds a key
 * of the same shape from a reflected Method, looks it up and passes any hit through remapId, which
 * consults the fixed idMap table. resolveHookId works apart from that lookup: each id it switches
 * on is a target value in idMap. It picks a narrower id from a sensor type, a string argument, a
 * Uri prefix, a flag bitmask or a listener type.
 */
package hookmap

import android.hardware.Sensor

import android.net.Uri

import android.os.Build

import android.telephony.TelephonyCallback

import com.bytedance.helios.statichook.config.ApiHookConfig

import java.lang.reflect.Method

object HookMapper {
    
    /**
     * Fixed source-to-target table, and a key not listed here passes through remapId unchanged.
     * Each id that resolveHookId has a case for appears here as a value, e.g. 100700 to 10111 and
     * 240015 to 10087.
     */
    private val idMap: Map<Int, Int> = mapOf(
        
        4165 to 10024,
        4166 to 10045,
        4167 to 10058,
        4168 to 10056,
        4169 to 10059,
        
        
        4163 to 10242,
        4164 to 10240,
        4162 to 10369,
        4161 to 10368,
        
        
        
        4070 to 10351,
        4069 to 10387,
        4068 to 10361,
        
        
        101305 to 10048,
        
        
        103204 to 10379,
        103201 to 10376,
        101311 to 10057,
        103203 to 10378,
        
        
        
        300004 to 10756,
        100915 to 10340,
        100918 to 10344,
        103206 to 10380, 
        102021 to 10313,
        3085 to 10757,
        100916 to 10341,
        103200 to 10375, 
        300000 to 10758,
        103202 to 10377,
        103207 to 10381, 
        300003 to 10759,
        102019 to 10318,
        103208 to 10382, 
        100914 to 10327,
        3002 to 10360,
        103005 to 10371,
        
        
        100103 to 10167,
        100102 to 10166,
        110000 to 10385,
        100701 to 10147,
        101807 to 10084,
        2945 to 10374,
        
        
        
        
        
        
        
        101301 to 10034,
        101306 to 10356,
        100922 to 10342,
        2920 to 10196,
        2918 to 10239,
        101307 to 10355,
        103001 to 10370,
        2907 to 10238,
        103000 to 10771,
        2885 to 10388,
        2883 to 10241,
        2881 to 10372,
        102604 to 10367,
        102605 to 10365,
        102606 to 10364,
        2824 to 10357,
        2826 to 10359,
        
        
        
        
        100700 to 10111,
        102016 to 10260,
        102017 to 10331,
        102601 to 10060,
        102600 to 10018,
        100014 to 10063,
        240015 to 10087,
        
        
        103100 to 10362,
        102101 to 10199,
        102102 to 10197,
        240004 to 10099,
        100920 to 10338,
        100921 to 10336,
        102100 to 10198,
        2801 to 10348,
        
        
        
        100919 to 10337,
        
        
        100917 to 10343,
        101310 to 10055,
        101500 to 10308,
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        
        101300 to 10031,
        101302 to 10033,
        
        
        
        
        101701 to 10393,
        
        
        
        
        
        
        102002 to 10237,
        102004 to 10245,
        102003 to 10247,
        
        
        2788 to 10032,
        
        
        
        
        100702 to 10073,
        100703 to 10071,
        
        
        
        
        
        
        2777 to 10391,
        2778 to 10392,
        
        
        
        
        
        
        
        100907 to 10258,
        100908 to 10259,
        101000 to 10227,
        101100 to 10223,
        100901 to 10252,
        100902 to 10253,
        100903 to 10254,
        100904 to 10256,
        100905 to 10255,
        100906 to 10257,
        
        
        
        
        
        100003 to 10366,
        100012 to 10363,
        
        
        
        
        
        2758 to 10086,
        2759 to 10076,
        101800 to 10083,
        101803 to 10075,
        100200 to 10168,
        101804 to 10078,
        101808 to 10085,
        
        
        
        100201 to 10169,
        
        100101 to 10165,
        100100 to 10164,
        
        
        2738 to 10311,
        2736 to 10309,
        101700 to 10225,
        101308 to 10053,
        102020 to 10325,
        1063 to 10244,
        101200 to 10236,
        
        
        
        
        800 to 10192,
        776 to 10180,
        786 to 10184,
        791 to 10188,
        
        
       771 to 10179,
        
        
        101309 to 10052,
        101304 to 10046,
        
        
        100403 to 10171,
        100501 to 10175,
        100400 to 10172,
        100401 to 10173,
        100503 to 10177,
        100500 to 10174,
        100502 to 10176,
        
        
        
        
        
        
        102012 to 10251,
        
        
        100911 to 10304,
        100912 to 10302,
        102009 to 10323,
        102010 to 10324,
        102000 to 10333,
        102008 to 10321,
        102007 to 10320,
        102018 to 10322,
        101602 to 10334,
        102005 to 10319,
        100004 to 10157,
        102001 to 10347,
        101001 to 10219,
        101400 to 10345,
        101900 to 10346,
        102013 to 10339,
        102301 to 10222,
        100910 to 10354,
        101600 to 10329,
        101601 to 10332,
        102500 to 10006,
        102501 to 10008,
        102502 to 10009,
        100909 to 10326,
        100206 to 10170,
        220 to 10207,
        225 to 10208,
        
        183 to 10212,
        195 to 10213,
        100009 to 10162,
        100010 to 10163,
        
        
        100900 to 10328,
        
        
        100006 to 10148,
        100000 to 10158,
        100001 to 10160,
        100007 to 10156,
        102300 to 10231,
        
        110 to 10011,
        100002 to 10161,
        
        100015 to 10062
    )

    
    /**
     * The initial capacity is the number of api infos. This property must come before the init
     * block, because Kotlin runs property initializers and init blocks in source order.
     */
    private val apiNameToId: HashMap<String, Int> = HashMap(ApiHookConfig.getApiInfos().size)

    /**
     * If two infos share a hookMethods string, the one visited later overwrites the earlier id.
     */
    init {
        ApiHookConfig.getApiInfos().values.forEach { apiHook ->
            apiNameToId[apiHook.hookMethods] = apiHook.apiId
        }
    }

    
    /**
     * Returns the idMap target, or the id itself when it is not a key: 4165 gives 10024, while
     * 9999 comes back as 9999.
     */
    fun remapId(id: Int): Int {
        return idMap[id] ?: id
    }

    /**
     * 根据调用参数把通用 hook id 细分为更具体的 id。
     */
    fun resolveHookId(hookId: Int, thisOrClass: Any?, parameters: Array<Any?>?): Int {
        // Starts as the input, so a branch that matches nothing leaves the id as given.
        var newHookId: Int = hookId
        // Ids without a case here return unchanged.
        when (hookId) {
            
            10111 -> {
                // The sensor is read from index 1, so fewer than two arguments yield 0 rather than
                // the input id.
                if (parameters == null || parameters.size == 0 || parameters.size < 2) return 0
                // A Sensor contributes its type and a bare Int is used as the type itself; any
                // other value, including null, yields 0.
                val type = when (val sensor = parameters[1]) {
                    is Sensor -> sensor.type
                    !is Int -> return 0
                    else -> sensor
                }
                // Types 1 to 21 give 10147 minus the type, 27 to 31 give 10152 minus it, 34 to 42
                // give 10154 minus it, and -1 gives 141. Example: a Sensor of type 4 yields 10143,
                // while type 22 keeps 10111.
                newHookId = when (type) {
                    -1 -> 141
                    1 -> 10146
                    2 -> 10145
                    3 -> 10144
                    4 -> 10143
                    5 -> 10142
                    6 -> 10141
                    7 -> 10140
                    8 -> 10139
                    9 -> 10138
                    10 -> 10137
                    11 -> 10136
                    12 -> 10135
                    13 -> 10134
                    14 -> 10133
                    15 -> 10132
                    16 -> 10131
                    17 -> 10130
                    18 -> 10129
                    19 -> 10128
                    20 -> 10127
                    21 -> 10126
                    27 -> 10125
                    28 -> 10124
                    29 -> 10123
                    30 -> 10122
                    31 -> 10121
                    34 -> 10120
                    35 -> 10119
                    36 -> 10118
                    37 -> 10117
                    38 -> 10116
                    39 -> 10115
                    40 -> 10114
                    41 -> 10113
                    42 -> 10112
                    else -> newHookId
                }
            }

            
            // Compares the first argument as given against three fixed strings; no match, a
            // non-String argument or no arguments all give 0.
            10184 -> {
                if (parameters == null || parameters.size == 0 || parameters[0] !is String) return 0
                when (parameters[0] as String) {
                    "60381455696435532" -> newHookId = 153
                    "-2623567947484815243" -> newHookId = 151
                    "-8956972571025042521" -> newHookId = 152
                    else -> newHookId = 0
                }
            }

            
            // Unlike 10184, the first argument goes through NameResolver.resolve before matching,
            // and a missing or non-String argument returns 10180 unchanged; only an unmatched
            // resolved value gives 0.
            10180 -> {
                if (parameters == null || parameters.size == 0) return newHookId
                if (parameters[0] !is String) return newHookId
                when (NameResolver.resolve(parameters[0] as String)) {
                    "60381455696435532" -> newHookId = 150
                    "-2623567947484815243" -> newHookId = 149
                    "-8956972571025042521" -> newHookId = 148
                    else -> newHookId = 0
                }
            }

            
            // Same shape as 10184, with targets 156, 155 and 154 and 0 on any miss.
            10188 -> {
                if (parameters == null || parameters.size == 0 || parameters[0] !is String) return 0
                when (parameters[0] as String) {
                    "60381455696435532" -> newHookId = 156
                    "-2623567947484815243" -> newHookId = 155
                    "-8956972571025042521" -> newHookId = 154
                    else -> newHookId = 0
                }
            }

            
            // Needs two arguments and a String at index 1; only a resolved value equal to the
            // fixed string switches to 10248, and anything else keeps 10247.
            10247 -> {
                if (parameters == null || parameters.size == 0 || parameters.size < 2) return newHookId
                if (parameters[1] !is String) return newHookId
                if ("2661317078413547" == NameResolver.resolve(parameters[1] as String)) {
                    newHookId = 10248
                }
            }

            
            // Mirrors 10247, switching to 10246 on the same resolved match.
            10245 -> {
                if (parameters == null || parameters.size == 0 || parameters.size < 2) return newHookId
                if (parameters[1] !is String) return newHookId
                if ("2661317078413547" == NameResolver.resolve(parameters[1] as String)) {
                    newHookId = 10246
                }
            }

            
            10192 -> {
                if (parameters == null || parameters.size == 0 || parameters.size == 0) return newHookId
                if (parameters[0] !is Int) return newHookId
                if (parameters[0] == 23) {
                    newHookId = 10192
                }
            }

            
            // The first argument must be a Uri; its string form is matched by prefix, and a
            // non-Uri returns 10087 unchanged.
            10087 -> {
                if (parameters == null || parameters.size == 0) return newHookId
                val uri = when (val u = parameters[0]) {
                    !is Uri -> return newHookId
                    else -> u.toString()
                }
                newHookId = when {
                    uri.startsWith("content://media/external/download") -> 10097
                    uri.startsWith("content://media/internal/download") -> 10098
                    uri.startsWith("content://media") -> 10088
                    uri.startsWith("content://call_log") -> 10089
                    uri.startsWith("content://sms") -> 10090
                    uri.startsWith("content://mms-sms") -> 10092
                    uri.startsWith("content://mms") -> 10091
                    uri.startsWith("content://com.android.calendar") -> 10093
                    uri.startsWith("content://com.android.contacts") -> 10094
                    uri.startsWith("content://browser") -> 10095
                    uri.startsWith("content://com.android.chrome.browser") -> 10096
                    else -> newHookId
                }
            }

            
            10099 -> {
                if (parameters == null || parameters.size == 0) return newHookId
                val uri = when (val u = parameters[0]) {
                    !is Uri -> return newHookId
                    else -> u.toString()
                }
                newHookId = when {
                    uri.startsWith("content://sms") -> 10101
                    uri.startsWith("content://call_log") -> 10100
                    uri.startsWith("content://browser") -> 10103
                    uri.startsWith("content://mms-sms") -> 10102
                    uri.startsWith("content://com.android.calendar") -> 10106
                    uri.startsWith("content://com.android.contacts") -> 10107
                    uri.startsWith("content://com.android.chrome.browser") -> 10104
                    uri.startsWith("content://media/internal/images") -> 10109
                    uri.startsWith("content://media/external/images") -> 10108
                    uri.startsWith("content://media/external/video") -> 10110
                    uri.startsWith("content://media/external/audio") -> 10105
                    else -> newHookId
                }
            }

            
            // Requires at least two arguments and an Int at index 0, which is read as a bitmask.
            10348 -> {
                if (parameters == null || parameters.size == 0 || parameters.size < 2) return newHookId
                if (parameters[0] !is Int) return newHookId
                val i = parameters[0] as Int
                // Bit 1024 wins over bit 16: 1040 (1024 + 16) gives 10350, 16 alone gives 10349,
                // and 0 keeps 10348.
                if ((i and 1024) != 0) {
                    newHookId = 10350
                } else if ((i and 16) != 0) {
                    newHookId = 10349
                }
            }

            
            // Picks an id from which TelephonyCallback listener interface the first argument
            // implements.
            10351 -> {
                if (parameters == null || parameters.size == 0) return newHookId
                // TelephonyCallback exists only from API level 31 (S), so older devices keep 10351
                // before any type check touches it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return newHookId
                // Checks run in order, so an object implementing several listeners takes the first
                // match, CellInfoListener before the rest.
                newHookId = when (parameters[0]) {
                    is TelephonyCallback.CellInfoListener -> 10352
                    is TelephonyCallback.RegistrationFailedListener -> 145
                    is TelephonyCallback.BarringInfoListener -> 146
                    is TelephonyCallback.CellLocationListener -> 10353
                    else -> newHookId
                }
            }

            else -> return newHookId
        }
        return newHookId
    }

    /**
     * 按 "声明类名.方法名" 查找反射方法对应的 hook id。
     */
    fun findHookId(thisOrClass: Any?): Int? {
        // Only a reflected Method can be looked up; null or any other object gives null.
        if (thisOrClass == null || thisOrClass !is Method) return null
        // The key is the declaring class's Class.name, a dot and the method name; for example,
        // method run in pkg.Cls gives pkg.Cls.run, and nested classes carry $ in Class.name.
        val key = thisOrClass.declaringClass.name + "." + thisOrClass.name
        val id = apiNameToId[key]
        // A found id goes through remapId before being returned; a miss gives null rather than an
        // id.
        return if (id != null) remapId(id) else null
    }
}
