/*
 * Implements many unrelated callback and adapter interfaces in one class: the Int type picks a
 * role, and the mutable runnable field holds the object that role delegates to. Most methods cast
 * runnable straight to the class they need, so calling a method that does not match the stored
 * delegate throws ClassCastException. Most MediaPlayer methods instead do nothing when runnable is
 * null. Roles include a MediaPlayer-backed Player, a ByteBuffer reader, Gson contexts, a Retrofit
 * callback, call adapter and converter, loader factories and several UI callbacks. The only other
 * state is errorListener: setOnErrorListener fills it and prepareSource reads it, so the listener
 * must be set first for prepare failures to be reported.
 */
package app.wrapper

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import android.text.Spannable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil

import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.aoruili.weather.data.bean.City
import com.aoruili.weather.module.city.SelectCityFragment
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bumptech.glide.manager.n_2
import com.cookie.base.base.OnItemClickListener
import com.cookie.base.config.NativeAdHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.luck.picture.lib.PictureSelectorSystemFragment
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.holder.PreviewAudioHolder
import com.luck.picture.lib.basic.PictureCommonFragment
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout

import common.MultiCallback

import events.EventCallback

import extras.CallbackLoader

import json.GsonTypeAdapter

import loader.FactoryLoader
import loader.FactoryRegistry
import loader.Loader
import loader.LoaderFactory
import loader.LoaderState
import loader.StateLoader
import loader.UriFetcherFactory

import media.MediaPaths

import params.DeviceInfo
import params.ParamsHolder

import picker.ItemFormatter
import picker.LabelSource

import player.CompletionAdapter
import player.ErrorAdapter
import player.OnCompletionListener
import player.OnErrorListener
import player.OnInfoListener
import player.OnPreparedListener
import player.OnVideoSizeChangedListener
import player.Player
import player.PreparedAdapter

import preview.ErrorCallback

import span.TouchableSpan

import stream.ByteReader

import threading.WorkerThreadFactory

import ui.InsetsCallback

import util.SdkVersionUtils

import java.io.PrintWriter
import java.io.Serializable
import java.lang.reflect.Type
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.LinkedList
import java.util.Optional
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlin.math.min

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.g

class MultiTypeHolder(@JvmField val type: Int, @JvmField var runnable: Any?) :
    ItemFormatter,
    OnItemClickListener,
    n_2,
    ATNativeEventListener,
    EventCallback,
    LoaderFactory,
    UriFetcherFactory,
    Player,
    ByteReader,
    JsonSerializationContext,
    JsonDeserializationContext,
    ActivityResultCallback<Any?>,
    Callback<Any?>,
    CallAdapter<Any?, Any?>,
    Converter<ResponseBody, Any?>,
    OnCompletionListener,
    InsetsCallback {

    /**
     * Kept only so prepareSource can report its own failures. It stays null if setOnErrorListener
     * ran while runnable was null, because that method returns before storing.
     */
    private var errorListener: OnErrorListener? = null

    /**
     * The Boolean is ignored and runnable starts null, so the MediaPlayer-backed methods do
     * nothing until runnable is assigned.
     */
    constructor(type: Int, t: Boolean) : this(type, null)

    constructor(type: Int) : this(type, null) {
        // The type picks the default delegate. Type 7 gets the LoaderState that createLoader
        // wraps, and type 11 gets the MultiCallback used by CallbackLoader. Every type not listed,
        // including the 0 used by getInstance, gets the LinkedList that getLastEntry reads.
        runnable = when (type) {
            7 -> LoaderState(7)
            8 -> HashMap<Any, Any>()
            11 -> MultiCallback(10)
            16 -> ArrayList<Any>()
            else -> LinkedList<Any>()
        }
    }

    /**
     * The pool has zero core threads, no practical maximum and a 60-second idle timeout. The
     * SynchronousQueue holds no tasks, so each task goes to an idle thread or a newly created one.
     */
    constructor(threadFactory: WorkerThreadFactory) : this(
        23,
        ThreadPoolExecutor(
            0, Int.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            SynchronousQueue(),
            threadFactory
        )
    )

    constructor(buffer: ByteBuffer) : this(13, buffer) {
        // This changes the order on the caller's own buffer, not on a copy. readUInt16 builds its
        // value byte by byte, high byte first, so this setting affects only other multi-byte reads
        // on the buffer.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    companion object {

        /**
         * Volatile lets the double-checked lock below publish the fully built instance to other
         * threads.
         */
        @Volatile
        @JvmField
        var instance: MultiTypeHolder? = null

        @JvmStatic
        fun getInstance(): MultiTypeHolder {
            if (instance == null) {
                synchronized(MultiTypeHolder::class.java) {
                    // The second check runs under the class lock, so two threads that both saw
                    // null cannot each create an instance.
                    if (instance == null) {
                        instance = MultiTypeHolder(0)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getClickedSpan(
            widget: TextView,
            buffer: Spannable,
            event: MotionEvent
        ): TouchableSpan? {
            // The touch is converted to layout coordinates by removing the padding and adding the
            // scroll. For example, x 120 with left padding 20 and scrollX 30 gives 130.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val line = layout.getLineForVertical(y)
            val xPos = x.toFloat()
            var span: TouchableSpan? = null
            try {
                var off = layout.getOffsetForHorizontal(line, xPos)
                // 触点不在该行文字范围内
                if (xPos < layout.getLineLeft(line) || xPos > layout.getLineRight(line)) {
                    off = -1
                }
                // When several spans cover the offset, only the first one returned is used.
                val spans = buffer.getSpans(off, off, TouchableSpan::class.java)
                if (spans.isNotEmpty()) {
                    span = spans[0]
                }
            } catch (ex: IndexOutOfBoundsException) {
            }
            return span
        }
    }

    override fun seekTo(msec: Int) {
        if (runnable != null) {
            (runnable as MediaPlayer).seekTo(msec)
        }
    }

    override fun getDuration(): Long {
        // MediaPlayer reports milliseconds as Int; the value is widened to Long, and a missing
        // player reads as 0.
        return if (runnable == null) 0 else (runnable as MediaPlayer).duration.toLong()
    }

    override fun isPlaying(): Boolean {
        return runnable != null && (runnable as MediaPlayer).isPlaying
    }

    override fun getCurrentPosition(): Long {
        return if (runnable == null) 0 else (runnable as MediaPlayer).currentPosition.toLong()
    }

    override fun start() {
        if (runnable != null) {
            (runnable as MediaPlayer).start()
        }
    }

    override fun onAdImpressed(view: ATNativeAdView?, adInfo: ATAdInfo?) {
        val helper = runnable as NativeAdHelper
        val context = helper.context
        // adInfo must be non-null here, or the !! throws before anything is reported.
        NativeAdHelper.reportImpression(helper, context, adInfo!!)
    }

    override fun onAdClicked(view: ATNativeAdView?, adInfo: ATAdInfo) {
        (runnable as NativeAdHelper).reportClick(adInfo)
    }

    /**
     * Video lifecycle events for native ads are ignored.
     */
    override fun onAdVideoStart(view: ATNativeAdView?) {
    }

    override fun onAdVideoEnd(view: ATNativeAdView?) {
    }

    override fun onAdVideoProgress(view: ATNativeAdView?, progress: Int) {
    }

    override fun stop() {
        if (runnable != null) {
            (runnable as MediaPlayer).stop()
        }
    }

    override fun reset() {
        if (runnable != null) {
            (runnable as MediaPlayer).reset()
        }
    }

    override fun setOnPreparedListener(listener: OnPreparedListener?) {
        // With no player, the listener is dropped and is not applied later. A non-null listener
        // must really be a MultiCallback, or the cast fails.
        if (runnable == null) return
        if (listener != null) {
            (runnable as MediaPlayer).setOnPreparedListener(
                PreparedAdapter(
                    this,
                    listener as MultiCallback,
                    0
                )
            )
        } else {
            (runnable as MediaPlayer).setOnPreparedListener(null)
        }
    }

    override fun setOnCompletionListener(listener: OnCompletionListener?) {
        if (runnable == null) return
        // The listener passed in must be a MultiTypeHolder for the CompletionAdapter cast to
        // succeed; null clears the player's listener.
        if (listener != null) {
            (runnable as MediaPlayer).setOnCompletionListener(
                CompletionAdapter(
                    this,
                    listener as MultiTypeHolder,
                    0
                )
            )
        } else {
            (runnable as MediaPlayer).setOnCompletionListener(null)
        }
    }

    override fun setOnInfoListener(listener: OnInfoListener?) {
        // Throws NullPointerException on every call, even with a null listener.
        throw NullPointerException()
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        throw NullPointerException()
    }

    override fun pause() {
        if (runnable != null) {
            (runnable as MediaPlayer).pause()
        }
    }

    override fun setOnErrorListener(listener: OnErrorListener?) {
        if (runnable == null) return
        // This is stored before the null check, so passing null also clears the listener that
        // prepareSource reports to.
        errorListener = listener
        if (listener != null) {
            (runnable as MediaPlayer).setOnErrorListener(
                ErrorAdapter(
                    this,
                    listener as ErrorCallback,
                    0
                )
            )
        } else {
            (runnable as MediaPlayer).setOnErrorListener(null)
        }
    }

    /**
     * Content URIs need a non-null context. Other paths go to setDataSource(String). Any failure,
     * including a null runnable, is printed and passed to any error listener.
     */
    override fun prepareSource(context: Context?, mPath: String) {
        try {
            // Content URIs go through the Uri overload, which needs the context; any other path is
            // handed to the player as a plain string.
            if (MediaPaths.isContentUri(mPath)) {
                (runnable as MediaPlayer).setDataSource(context!!, Uri.parse(mPath))
            } else {
                (runnable as MediaPlayer).setDataSource(mPath)
            }
            (runnable as MediaPlayer).isLooping = false
            (runnable as MediaPlayer).prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            // Failures always reach the listener as MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO,
            // whatever the real cause.
            errorListener?.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO)
        }
    }

    override fun resume() {
        // Resuming simply calls start again, which continues a paused MediaPlayer from its current
        // position.
        if (runnable != null) {
            (runnable as MediaPlayer).start()
        }
    }

    /**
     * Valid only when runnable is a PrintWriter.
     */
    fun printValue(x: Serializable) {
        (runnable as PrintWriter).println(x)
    }

    fun getLastEntry(): StackEntry? {
        val linked = runnable as LinkedList<*>
        // An empty list yields a fresh StackEntry rather than null, but a null stored as the last
        // element is still returned as null.
        return if (linked.size > 0) linked.last as StackEntry?
        else StackEntry()
    }

    override fun readUInt16(): Int {
        // The first byte read becomes the high byte. For example, bytes 0x12 then 0x34 give
        // 0x1234, which is 4660. Each readByte throws EndOfFileException if the buffer runs out
        // between the two reads.
        return this.readByte().toInt() and 255 shl 8 or (this.readByte().toInt() and 255)
    }

    override fun readByte(): Short {
        val buffer = runnable as ByteBuffer

        val bytesRemaining: Int = buffer.remaining()

        // 缓冲区已读完
        if (bytesRemaining < Byte.SIZE_BYTES) {
            throw EndOfFileException()
        }
        // Masking with 0xFF returns the byte as unsigned. For example, the byte -1 comes back as
        // 255, so results range from 0 to 255.
        return (buffer.get().toInt() and 0xFF).toShort()
    }

    override fun skip(byteCount: Long): Long {
        val buffer = runnable as ByteBuffer
        // The skip is clamped to what remains. For example, a request for 10 with 4 bytes left
        // moves 4 and returns 4.
        val toSkip = min(buffer.remaining().toLong(), byteCount).toInt()
        (buffer as Buffer).position(buffer.position() + toSkip)
        return toSkip.toLong()
    }

    override fun read(value: ByteArray?, length: Int): Int {
        // This reads at most length bytes. For example, 3 remaining and a length of 8 copy 3 bytes
        // into value starting at index 0 and return 3.
        val bytesToRead: Int = min(length, (runnable as ByteBuffer).remaining())
        if (bytesToRead == 0) {
            // -1 signals end of data to the caller, in the style of InputStream.read.
            return -1
        }
        (runnable as ByteBuffer).get(value!!, 0 /* destOffset */, bytesToRead)
        return bytesToRead
    }

    override fun serialize(o: Any?): JsonElement {
        // All three Gson context calls use the adapter's own Gson, so any type adapters registered
        // there apply to the nested values too.
        return (runnable as GsonTypeAdapter).gson.toJsonTree(o)
    }

    override fun serialize(o: Any?, type: Type?): JsonElement {
        return (runnable as GsonTypeAdapter).gson.toJsonTree(o, type)
    }

    override fun <T> deserialize(json: JsonElement?, type: Type?): T {
        return (runnable as GsonTypeAdapter).gson.fromJson(json, type)
    }

    override fun responseType(): Type {
        return runnable as Type
    }

    override fun onActivityResult(result: Any?) {
        // A null Uri means nothing was picked.
        val uri = result as Uri?
        val fragment: PictureCommonFragment = runnable as PictureSelectorSystemFragment
        if (uri == null) {
            // 未选择
            fragment.t()
        } else {
            // 已选择
            val media = fragment.a(uri.toString())
            // media.o keeps its value on Android Q and later; on older versions it is replaced by
            // media.p.
            media.o = if (SdkVersionUtils.isQ()) media.o else media.p
            val resultCode = fragment.d(media, false)
            // Only a result of 0 leads to f; any other value takes the same t path as an empty
            // pick.
            if (resultCode == 0) {
                fragment.f()
            } else {
                fragment.t()
            }
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val successful = response.isSuccessful()
        val future = runnable as g
        if (successful) {
            // A successful response may still have a null body, which is passed on as it is.
            future.complete(response.body())
        } else {
            // A non-2xx response fails the future with an HttpException that wraps the whole
            // response.
            future.completeExceptionally(HttpException(response))
        }
    }

    override fun onFailure(call: Call<Any?>, err: Throwable) {
        (runnable as g).completeExceptionally(err)
    }

    override fun adapt(call: Call<Any?>): Any {
        // The call is enqueued here, so the request starts as soon as it is adapted, and the
        // result is delivered later through MultiCallback type 22.
        val future = g(call)
        call.enqueue(MultiCallback(22, future))
        return future
    }

    override fun convert(body: ResponseBody): Any? {
        // The delegate converter's result is wrapped in an Optional, so a null result becomes
        // Optional.empty rather than null.
        return Optional.ofNullable((runnable as Converter<ResponseBody, *>).convert(body))
    }

    override fun createLoader(
        loaderCallbackContext: FactoryRegistry?
    ): Loader {
        // The registry argument is ignored. Type 7 wraps the LoaderState, type 9 wraps this
        // object, and any other type needs a MultiCallback delegate, such as the one type 11
        // creates.
        if (type == 7) {
            return StateLoader(1, runnable as LoaderState)
        } else if (type == 9) {
            return FactoryLoader(this)
        }

        return CallbackLoader(runnable as MultiCallback)
    }

    override fun onCompletion(player: Player?) {
        val audio = runnable as PreviewAudioHolder
        // stop and then reset return the player to its idle state, so it can take a new data
        // source. The player argument itself is ignored.
        audio.u.stop()
        audio.u.reset()
        val controller = audio.v
        // The pending callback is removed so the progress UI is not updated after playback has
        // ended. The lines that follow restore the play icon, a zero time and an empty progress
        // bar.
        controller.y.removeCallbacks(controller.z)
        controller.setBackFastUI(false)
        controller.r.setImageResource(R.drawable.ps_ic_audio_play)
        controller.t.setText("00:00")
        controller.o.setProgress(0)
        controller.v = false
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: Insets?
    ) {
        // Insets apply only to views that fit system windows; otherwise the stored insets are
        // cleared to null.
        val newInsets = if (ViewCompat.getFitsSystemWindows(v)) insets else null
        val layout = runnable as QMUICollapsingTopBarLayout
        // This comparison uses equals, so identical insets do not trigger another layout pass.
        if (layout.J != newInsets) {
            layout.J = newInsets
            layout.requestLayout()
        }
    }

    override fun openDataFetcher(uri: Uri): com.bumptech.glide.load.data.e {
        // runnable must be a ContentResolver here; this method only builds the fetcher object.
        return com.bumptech.glide.load.data.a_2(
            /* contentResolver= */ runnable as ContentResolver,
            /* uri= */ uri, 0
        )
    }

    fun getDeviceId(): String? {
        val id = (ParamsHolder.instance.provider as DeviceInfo).deviceId()
        // "0" is treated as an unset id. For example, a provider that returns "0" or an empty
        // string makes the method fall back to the saved "device_id", whose own default is "0".
        if (!TextUtils.isEmpty(id) && id != "0") {
            return id
        }
        return (runnable as SharedPreferences).getString("device_id", "0")
    }

    override fun onLetterSelected(
        root: View,
        v: View,
        item: Any?,
        position: Int
    ) {
        // root, v and position are unused; the item must be the letter String.
        val letter = item as String
        val fragment = runnable as SelectCityFragment
        fragment.getViewModel().letterSelected.setValue(true)
        // The search text is cleared so the letter filter is not mixed with a typed query.
        fragment.getBinding().etCity.setText("")
        fragment.getViewModel().currentLetter.setValue(letter)
        val cityViewModel = fragment.getViewModel()
        val cityList = cityViewModel.cityList
        val dao = cityViewModel.cityDao
        // 按首字母查询城市
        val query = RoomSQLiteQuery.acquire("select * from city where letter = ?", 1)
        query.bindString(1, letter)
        val database = dao.database
        // The query runs synchronously on the calling thread. Room throws here if the call is made
        // inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(database, query, false, null)
        // getColumnIndexOrThrow fails if the schema lacks a column; the finally block still closes
        // the cursor and releases the pooled query.
        val list = try {
            val columnIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val columnIndexOfLetter = CursorUtil.getColumnIndexOrThrow(cursor, "letter")
            val columnIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "code")
            val columnIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name")
            val columnIndexOfPinyin = CursorUtil.getColumnIndexOrThrow(cursor, "pinyin")
            val columnIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label")
            val cities = ArrayList<City>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(columnIndexOfId)
                val cityLetter = cursor.getString(columnIndexOfLetter)
                val code = cursor.getString(columnIndexOfCode)
                val name = cursor.getString(columnIndexOfName)
                val pinyin = cursor.getString(columnIndexOfPinyin)
                val label = cursor.getString(columnIndexOfLabel)
                cities.add(City(id, cityLetter, code, name, pinyin, label))
            }
            cities
        } finally {
            cursor.close()
            query.release()
        }
        // postValue can be called from any thread and delivers the list on the main thread;
        // toMutableList hands over a copy of the list.
        cityList.postValue(list.toMutableList())
    }

    override fun formatValue(value: Any?): String {
        return when (type) {
            5 -> {
                // Type 5 asks the LabelSource for the value's label. Every other type uses the
                // padding branch, where value must be an Int.
                val intValue = value as Int
                (runnable as LabelSource).labelOf(intValue)
            }

            else -> {
                val intValue = value as Int
                runnable as MultiTypeHolder
                // Values below 10 get a "0" prefix argument. For example, 7 passes "0" and 12
                // passes an empty string.
                androidx.activity.a_2.f(intValue, if (intValue < 10) "0" else "")
            }
        }
    }

    override fun toString(): String {
        return when (type) {
            // Type 3 requires an l_2 delegate; every other type falls back to the default Object
            // text.
            3 -> super.toString() + "{fragment=" + (runnable as com.bumptech.glide.manager.l_2) + "}"
            else -> super.toString()
        }
    }
}
