/*
 * Declares the ValueWrapper JSON qualifier, kept at runtime so Moshi can see it by reflection, and
 * a factory for it. The factory strips the annotation, hands the type to the next adapter, and
 * wraps that adapter in nullSafe, so a JSON null reads as null instead of reaching it.
 */
package app.json.qualifier

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class ValueWrapper {
    companion object {
        val factory: JsonAdapter.Factory =
            object : JsonAdapter.Factory {
                override fun create(
                    type: Type,
                    annotations: Set<Annotation>,
                    moshi: Moshi,
                ): JsonAdapter<*>? {
                    val nextAnnotations = Types.nextAnnotations(annotations, ValueWrapper::class.java) ?: return null
                    return moshi.nextAdapter<Any>(this, type, nextAnnotations).nullSafe()
                }
            }
    }
}
