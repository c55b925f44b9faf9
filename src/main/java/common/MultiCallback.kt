package common

import player.OnPreparedListener
import player.Player

import retrofit2.c_2
import retrofit2.f
import retrofit2.g
import retrofit2.s0_2

class MultiCallback(@JvmField val type: Int, @JvmField var runnable: Any?) : OnPreparedListener, f {

    constructor(type: Int) : this(type, null)

    override fun onPrepared(player: Player?) {
        player?.start()
    }

    override fun o(call: c_2?, response: s0_2) {
        (runnable as g).complete(response)
    }

    override fun onFailure(err: Throwable) {
        (runnable as g).completeExceptionally(err)
    }
}
