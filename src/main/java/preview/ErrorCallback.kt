package preview

import player.OnErrorListener
import player.Player

class ErrorCallback : OnErrorListener {
    override fun onError(player: Player?, what: Int, extra: Int): Boolean {
        // The player is reset so that a new source can be prepared; the error counts as handled.
        player?.reset()
        return true
    }
}
