/*
 * Converts JSON objects with keys Id, IsActive, Name and TwoLetterCode to and from SolutionType.
 * fromJson reads keys in any order, skips unknown ones and tracks in a bitmask which keys were
 * present. It then calls a defaults-aware constructor, which it looks up once by reflection and
 * caches. toJson writes all four keys every time.
 */
package com.welravia.aware.api.welravia.iotconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.welravia.aware.core.api.welravia.config.SolutionType
import java.lang.reflect.Constructor
import java.util.Objects

class SolutionTypeJsonAdapter(moshi: Moshi) : JsonAdapter<SolutionType>() {
    /**
     * selectName returns a key's index in this list, so the list must stay aligned with the when
     * branches 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "IsActive", "Name", "TwoLetterCode")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isActive")

    /**
     * One String adapter serves both Name and TwoLetterCode.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<SolutionType>? = null

    override fun fromJson(reader: JsonReader): SolutionType {
        var id: Long? = 0L
        var isActive = false
        var name: String? = null
        var twoLetterCode: String? = null
        // Bits 0 to 3 stand for Id, IsActive, Name and TwoLetterCode, and a bit left set means the
        // key was absent and gets its default. Reading only {"Name":"n"} clears bit 2, which gives
        // -5 (0xfffffffb).
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The Elvis throw fires when the key is present with a JSON null, so null
                    // never reaches the constructor for a field whose bit is cleared.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "Id", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive", "IsActive", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "Name", reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    twoLetterCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("twoLetterCode", "TwoLetterCode", reader)
                    mask = mask and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        var constructor = constructorRef
        if (constructor == null) {
            // Long, Boolean and Int use their primitive TYPE classes to match the constructor's
            // signature exactly; any mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            constructor = SolutionType::class.java.getDeclaredConstructor(
                java.lang.Long.TYPE,
                java.lang.Boolean.TYPE,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = constructor
        }
        return constructor.newInstance(id, isActive, name, twoLetterCode, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: SolutionType?) {
        if (value == null) {
            // Throws NullPointerException for null; callers that want JSON null must wrap this
            // adapter with nullSafe().
            Objects.requireNonNull(value, "value was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("Id")
            longAdapter.toJson(writer, value.id)
            writer.name("IsActive")
            booleanAdapter.toJson(writer, value.isActive)
            writer.name("Name")
            stringAdapter.toJson(writer, value.name)
            writer.name("TwoLetterCode")
            stringAdapter.toJson(writer, value.twoLetterCode)
            writer.endObject()
        }
    }

    override fun toString(): String {
        // 34 is the exact length of the result: 21 prefix characters, 12 for the class name and
        // one parenthesis.
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("SolutionType").append(')')
        return sb.toString()
    }
}
