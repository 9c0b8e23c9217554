/*
 * Unwraps JSON objects for values marked with ServiceQualifier: the adapter reads one object and
 * returns only its "value" field, parsed by the next adapter for the same type without that
 * qualifier. Other fields are skipped, so {"value": 5, "x": 1} yields 5; a missing field yields
 * null, and a repeated "value" keeps the last one. Writing is not supported and always throws.
 */
package app.http.qualifier

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class ValueWrapperAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: Set<Annotation>,
        moshi: Moshi,
    ): JsonAdapter<*>? {
        // Returning null when the qualifier is absent lets Moshi try the other factories.
        val nextAnnotations = Types.nextAnnotations(annotations, ServiceQualifier::class.java) ?: return null
        val delegate = moshi.nextAdapter<Any>(this, type, nextAnnotations)
        return ValueWrapperAdapter(delegate)
    }

    private class ValueWrapperAdapter(private val delegate: JsonAdapter<*>) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? {
            reader.beginObject()
            var value: Any? = null
            while (reader.hasNext()) {
                if (reader.nextName() != "value") {
                    reader.skipValue()
                    continue
                }
                value = delegate.fromJson(reader)
            }

            reader.endObject()
            return value
        }

        override fun toJson(writer: JsonWriter, value: Any?): Nothing {
            throw UnsupportedOperationException("@ValueWrapper is for deserialization")
        }
    }

    companion object {
        @JvmStatic
        val instance = ValueWrapperAdapterFactory()
    }
}
