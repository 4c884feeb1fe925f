/*
 * Provides one lazily built Gson and a TypeAdapter that maps Address to a JSON object. That object
 * has optional Continent, Country, AdminArea, City and District members, and each member is an
 * AreaModel object. At the top level, read skips unknown keys, and inside an area it skips values
 * that throw while parsing. write leaves out null areas entirely, so reading the output back gives
 * null for those areas. createGson returns a plain Gson with no adapter registered, so getGson
 * does not apply AddressTypeAdapter.
 */
package com.bytedance.i18n.location.api.internal

import com.bytedance.i18n.location.api.Address
import com.bytedance.i18n.location.api.AreaModel
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Gson helper
 *
 */
object GsonHelper {
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls to getGson share a
     * single instance.
     */
    private val gsonLazy  = lazy { createGson() }

    fun getGson(): Gson = gsonLazy.value

    private fun createGson(): Gson {
        return Gson()
    }

    class AddressTypeAdapter : TypeAdapter<Address>() {

        /**
         * Missing keys keep these defaults: geoNameId 0, code and localId null, asciiName and name
         * "". The key is spelled "ASCIName" in both read and write, so the two spellings must stay
         * matched.
         */
        private fun readAreaModel(reader: JsonReader): AreaModel {
            var geoNameId = 0L
            var code: String? = null
            var localId: String? = null
            var asciiName = ""
            var name = ""
            reader.beginObject()
            while (reader.hasNext()) {
                // When reading a value throws, the catch calls skipValue and the field keeps its
                // default.
                try {
                    when (reader.nextName()) {
                        "GeoNameID" -> geoNameId = reader.nextLong()
                        "Code" -> code = reader.nextString()
                        "ASCIName" -> asciiName = reader.nextString()
                        "Name" -> name = reader.nextString()
                        "LocalID" -> localId = reader.nextString()
                    }
                } catch (err: kotlin.Throwable) {
                    // Fields that fail to parse are skipped
                    reader.skipValue()
                }
            }
            reader.endObject()
            return AreaModel(code, geoNameId, asciiName, name, localId)
        }

        /**
         * A null area writes nothing, so the caller may emit the member name only when the area is
         * non-null, or the writer is left with a dangling name.
         */
        private fun writeAreaModel(writer: JsonWriter, areaModel: AreaModel?) {
            if (areaModel != null) {
                writer.beginObject()
                writer.name("Code").value(areaModel.code)
                writer.name("GeoNameID").value(areaModel.geoNameId)
                writer.name("ASCIName").value(areaModel.asciiName)
                writer.name("Name").value(areaModel.name)
                writer.name("LocalID").value(areaModel.localId)
                writer.endObject()
            }
        }

        /**
         * Reads continent, country, admin area, city and district
         */
        override fun read(reader: JsonReader?): Address {
            var adminArea: AreaModel? = null
            var country: AreaModel? = null
            var city: AreaModel? = null
            var district: AreaModel? = null
            var continent: AreaModel? = null
            // With a null reader the loop never runs, and an Address with all five areas null is
            // returned.
            reader?.beginObject()
            while (reader?.hasNext() == true) {
                // Only the five known keys are parsed. Other values are consumed by skipValue so
                // that the next nextName call stays aligned.
                when (reader!!.nextName()) {
                    "District" -> district = readAreaModel(reader!!)
                    "City" -> city = readAreaModel(reader!!)
                    "Country" -> country = readAreaModel(reader!!)
                    "Continent" -> continent = readAreaModel(reader!!)
                    "AdminArea" -> adminArea = readAreaModel(reader!!)
                    else -> reader!!.skipValue()
                }
            }
            reader?.endObject()
            return Address(continent, country, adminArea, city = city, district = district)
        }

        override fun write(writer: JsonWriter?, value: Address?) {
            writer?.beginObject()
            // A null value still produces "{}", because beginObject and endObject run outside this
            // check. Each name call uses the same null test as writeAreaModel, so every name is
            // paired with exactly one object.
            if (value != null && writer != null) {
                if (value.continent != null) writer.name("Continent")
                writeAreaModel(writer, value.continent)
                if (value.country != null) writer.name("Country")
                writeAreaModel(writer, value.country)
                if (value.adminArea != null) writer.name("AdminArea")
                writeAreaModel(writer, value.adminArea)
                if (value.city != null) writer.name("City")
                writeAreaModel(writer, value.city)
                if (value.district != null) writer.name("District")
                writeAreaModel(writer, value.district)
            }
            writer?.endObject()
        }

    }
}
