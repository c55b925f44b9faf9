/*
 * Loader is an empty marker. The factories build a Loader from a nullable FactoryRegistry or map a
 * Uri through openDataFetcher. The three Loader classes only hold their constructor values.
 */
package loader

import android.net.Uri

interface Loader

interface LoaderFactory {
    fun createLoader(loaderCallbackContext: FactoryRegistry?): Loader
}

interface UriFetcherFactory {
    fun openDataFetcher(uri: Uri): com.bumptech.glide.load.data.e
}

class FactoryRegistry

class LoaderState(@JvmField val value: Int)

class StateLoader(@JvmField val kind: Int, @JvmField val state: LoaderState) : Loader

class FactoryLoader(@JvmField val factory: UriFetcherFactory) : Loader
