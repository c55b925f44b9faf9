/*
 * Acts as a player prepared listener that starts the player once it is prepared, and as a Retrofit
 * callback that forwards the response or error to runnable. In that second role runnable must be a
 * g, or the cast throws.
 */
package common

import player.OnPreparedListener
import player.Player

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.g

class MultiCallback(@JvmField val type: Int, @JvmField var runnable: Any?) : OnPreparedListener, Callback<Any?> {

    constructor(type: Int) : this(type, null)

    override fun onPrepared(player: Player?) {
        player?.start()
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (runnable as g).complete(response)
    }

    override fun onFailure(call: Call<Any?>, err: Throwable) {
        (runnable as g).completeExceptionally(err)
    }
}
