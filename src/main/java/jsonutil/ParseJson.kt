package jsonutil

import com.google.gson.Gson
import json.JsonUtils

/** [json] read as a [classType] with this Gson; a blank or malformed input gives null. */
fun <T> Gson.parseJson(json: String?, classType: Class<T>): T? = JsonUtils.fromJson(this, json, classType)
