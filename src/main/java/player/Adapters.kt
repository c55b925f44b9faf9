/*
 * Bridges platform MediaPlayer callbacks to the player package's listeners. Each adapter passes
 * the wrapping MultiTypeHolder instead of the raw MediaPlayer, so listeners work against the
 * Player interface.
 */
package player

import android.media.MediaPlayer

import app.wrapper.MultiTypeHolder

class PreparedAdapter(
    @JvmField val player: MultiTypeHolder,
    @JvmField val listener: OnPreparedListener,
    @JvmField val type: Int
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer?) = listener.onPrepared(player)
}

class CompletionAdapter(
    @JvmField val player: MultiTypeHolder,
    @JvmField val listener: OnCompletionListener,
    @JvmField val type: Int
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mp: MediaPlayer?) = listener.onCompletion(player)
}

class ErrorAdapter(
    @JvmField val player: MultiTypeHolder,
    @JvmField val listener: OnErrorListener,
    @JvmField val type: Int
) : MediaPlayer.OnErrorListener {
    /**
     * The listener's result goes back to MediaPlayer; false makes MediaPlayer call its completion
     * listener as well.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int) = listener.onError(player, what, extra)
}
