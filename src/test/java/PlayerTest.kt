/*
 * Robolectric tests of MultiTypeHolder as a Player over MediaPlayer. They cover playback controls
 * for a file path and a content URI, resetting the audio preview on completion, and error
 * handling. They also cover unreadable sources and a holder with no player. Each source gets fake
 * media info in init: 100 ms long and prepared with no delay.
 */
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper.getMainLooper
import app.wrapper.MultiTypeHolder
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder
import common.MultiCallback
import preview.ErrorCallback
import java.io.IOException
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val uri = "content://media/external/audio/media/1"

    init {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a.mp3"), MediaInfo(100, 0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(uri)), MediaInfo(100, 0))
    }

    @Test
    fun playsAFileAndAContentUri() {
        for (path in listOf("/a.mp3", uri)) {
            val mp = MediaPlayer()
            val player = MultiTypeHolder(1, mp)
            // MultiCallback starts the player once it is prepared, so isPlaying is true after
            // idling.
            player.setOnPreparedListener(MultiCallback(0))
            player.prepareSource(context, path)
            shadowOf(getMainLooper()).idle()
            assertTrue(player.isPlaying())
            assertEquals(100L, player.getDuration())
            player.pause()
            // Seeking while paused leaves it paused, at 40 of 100 ms.
            player.seekTo(40)
            shadowOf(getMainLooper()).idle()
            assertFalse(player.isPlaying())
            assertEquals(40L, player.getCurrentPosition())
            player.resume()
            assertTrue(player.isPlaying())
            player.stop()
            assertEquals(State.STOPPED, shadowOf(mp).state)
            player.reset()
            assertEquals(State.IDLE, shadowOf(mp).state)
        }
    }

    @Test
    fun audioPreviewCompletionResetsTheHolder() {
        val audio = PreviewAudioHolder(context)
        val player = MultiTypeHolder(1, audio.u)
        player.setOnPreparedListener(MultiCallback(0))
        // Type 2 over the audio holder serves as the completion listener.
        player.setOnCompletionListener(MultiTypeHolder(2, audio))
        player.prepareSource(context, "/a.mp3")
        val view = audio.v
        // Sets up state that the completion handling is expected to undo.
        view.v = true
        view.o.progress = 50
        view.y.postDelayed(view.z, 1000)
        // 200 ms exceeds the 100 ms length, so playback completes. The 1000 ms post would still be
        // pending, so its absence shows that completion removed it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(State.IDLE, shadowOf(audio.u).state)
        assertFalse(view.y.hasCallbacks(view.z) || view.backFast.isEnabled || view.v)
        assertEquals(R.drawable.ps_ic_audio_play, shadowOf(view.r.drawable).createdFromResId)
        assertEquals("00:00", view.t.text.toString())
        assertEquals(0, view.o.progress)
    }

    @Test
    fun errorsAndMissingPlayers() {
        val mp = MediaPlayer()
        val player = MultiTypeHolder(1, mp)
        player.prepareSource(context, "/a.mp3")
        // The listener is set after preparing; its reset leaves the player IDLE instead of ERROR.
        player.setOnErrorListener(ErrorCallback())
        shadowOf(mp).invokeErrorListener(1, 2)
        assertEquals(State.IDLE, shadowOf(mp).state)
        // With no error listener, MediaPlayer stays in ERROR.
        player.setOnErrorListener(null)
        shadowOf(mp).invokeErrorListener(1, 2)
        assertEquals(State.ERROR, shadowOf(mp).state)
        // Unlike setOnErrorListener, these two setters throw NullPointerException on null.
        assertThrows(NullPointerException::class.java) { player.setOnInfoListener(null) }
        assertThrows(NullPointerException::class.java) { player.setOnVideoSizeChangedListener(null) }
        ShadowMediaPlayer.addException(DataSource.toDataSource("/bad.mp3"), IOException("unreadable"))
        // An IOException from the data source does not escape prepareSource.
        MultiTypeHolder(1, MediaPlayer()).prepareSource(context, "/bad.mp3")
        // Neither does a null context with a content URI.
        MultiTypeHolder(1, MediaPlayer()).prepareSource(null, uri)
        // A holder over false has no player: its controls do nothing and its times read 0.
        val none = MultiTypeHolder(1, false)
        none.setOnPreparedListener(MultiCallback(0))
        none.start()
        none.stop()
        assertFalse(none.isPlaying())
        assertEquals(0L, none.getDuration() + none.getCurrentPosition())
    }
}
