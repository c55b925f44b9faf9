// Stand-in for the picture selector's audio preview holder and its player view.
package com.luck.picture.lib.adapter.holder

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

class PreviewAudioHolder(context: Context) {
    @JvmField
    val u = MediaPlayer()

    @JvmField
    val v = AudioPlayerView(context, u)
}

class AudioPlayerView(context: Context, player: MediaPlayer) {
    @JvmField
    val y = Handler(Looper.getMainLooper())

    @JvmField
    val r = ImageView(context)

    @JvmField
    val t = TextView(context)

    @JvmField
    val o = SeekBar(context)

    @JvmField
    val z = Runnable { o.progress = player.currentPosition }

    @JvmField
    val backFast = ImageView(context)

    @JvmField
    var v = false

    fun setBackFastUI(enabled: Boolean) {
        backFast.isEnabled = enabled
    }
}
