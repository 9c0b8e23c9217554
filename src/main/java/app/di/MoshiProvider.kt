/*
 * Builds the app's Moshi instance with both qualifier factories and Kotlin reflection support;
 * Moshi asks the added factories in the order they are added here.
 */
package app.di

import app.http.qualifier.ValueWrapperAdapterFactory
import app.json.qualifier.ValueWrapper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiProvider {
    fun createMoshi(): Moshi = Moshi.Builder()
        .add(ValueWrapper.factory)
        .add(KotlinJsonAdapterFactory())
        .add(ValueWrapperAdapterFactory.instance)
        .build()
}
