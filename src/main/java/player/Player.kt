/*
 * Engine-neutral playback contract: prepareSource loads a path, and the setters register the
 * listener interfaces below. Those listeners receive this Player rather than the engine. Times are
 * milliseconds, read as Long and sought as Int.
 */
package player

import android.content.Context

interface Player {
    fun seekTo(msec: Int)
    fun getDuration(): Long
    fun isPlaying(): Boolean
    fun getCurrentPosition(): Long
    fun start()
    fun stop()
    fun reset()
    fun pause()
    fun resume()
    /**
     * context may be null; PlayerTest passes null with a content URI and expects no exception.
     */
    fun prepareSource(context: Context?, mPath: String)
    fun setOnPreparedListener(listener: OnPreparedListener?)
    fun setOnCompletionListener(listener: OnCompletionListener?)
    fun setOnInfoListener(listener: OnInfoListener?)
    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?)
    fun setOnErrorListener(listener: OnErrorListener?)
}

interface OnPreparedListener {
    fun onPrepared(player: Player?)
}

interface OnCompletionListener {
    fun onCompletion(player: Player?)
}

interface OnErrorListener {
    fun onError(player: Player?, what: Int, extra: Int): Boolean
}

interface OnInfoListener

interface OnVideoSizeChangedListener
