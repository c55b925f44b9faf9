/*
 * Robolectric tests covering permission-denial notices, live-plugin init, and many MultiTypeHolder
 * roles. The holder roles include the shared instance, the entry list, span hit-testing, ad
 * logging, a thread pool, big-endian byte reading, picker results, loaders, window insets, URI
 * fetchers, device ids, two-digit labels, toString and printing. Each holder is built from a type
 * number with a wrapped object, or from one value, and only its observable effect is checked.
 */
import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.net.Uri
import android.os.Looper.getMainLooper
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import app.permission.DeniedPermissionHandler
import app.wrapper.MultiTypeHolder
import app.wrapper.StackEntry
import com.anythink.core.api.ATAdInfo
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.bumptech.glide.manager.l_2
import com.bytedance.android.live.base.api.*
import com.bytedance.android.openliveplugin.LivePluginHelper
import com.cookie.base.config.NativeAdHelper
import com.luck.picture.lib.PictureSelectorSystemFragment
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout
import extras.CallbackLoader
import loader.*
import params.*
import picker.LabelSource
import span.TouchableSpan
import threading.WorkerThreadFactory
import java.io.*
import java.nio.*
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class HolderTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun deniedNoticeOnlyWhenEveryRequiredPermissionIsDenied() {
        val handler = DeniedPermissionHandler(context, listOf(CAMERA, RECORD_AUDIO))
        // With only one of the two required permissions denied, no toast appears.
        handler.invoke(listOf(CAMERA), false)
        assertNull(ShadowToast.getLatestToast())
        // With both denied, listed in the other order, the denial notice appears, so order does
        // not matter.
        handler.invoke(listOf(RECORD_AUDIO, CAMERA), false)
        assertEquals("您拒绝了授予权限，相关功能不可用", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun livePluginInitTellsTheCaller() {
        // Runs once without the flag and once with it; each pass uses a fresh builder and
        // callback, so the extras reflect that pass alone.
        for (stop in listOf(false, true)) {
            LivePluginHelper.setStopAppLogOnEnterBackground(stop)
            val builder = ILiveHostContextParam.Builder()
            var finished = 0
            LivePluginHelper.initLive(context, "app", builder, object : ILiveInitCallback {
                override fun onLiveInitFinish() {
                    finished++
                }
            }, false)
            // initLive only posts the work, so nothing has finished yet.
            assertEquals(0, finished)
            shadowOf(getMainLooper()).idle()
            assertEquals(1, finished)
            // The stop_applog_on_background extra is present only in the pass where the flag was
            // set.
            assertEquals(if (stop) mapOf("stop_applog_on_background" to "1") else emptyMap(), builder.extras)
        }
    }

    @Test
    fun sharedInstanceAndLastEntry() {
        var fromThread: MultiTypeHolder? = null
        // An instance fetched on another thread is the same object as one fetched here.
        thread { fromThread = MultiTypeHolder.getInstance() }.join()
        assertSame(MultiTypeHolder.getInstance(), fromThread)
        val holder = MultiTypeHolder(0)
        // getLastEntry returns non-null even before the test appends anything.
        assertNotNull(holder.getLastEntry())
        val entry = StackEntry()
        (holder.runnable as LinkedList<StackEntry>).add(entry)
        // After an append it returns the appended entry, the tail of the LinkedList.
        assertSame(entry, holder.getLastEntry())
    }

    @Test
    fun clickedSpanIsTheOneUnderTheTouch() {
        val span = object : TouchableSpan() {
            override fun onClick(widget: View) {}
        }
        val text = SpannableString("hello world").apply { setSpan(span, 0, 5, 0) }
        val view = TextView(context).apply { setPadding(30, 10, 0, 0); setText(text); measure(500, 100); layout(0, 0, 500, 100); scrollTo(5, 0) }
        fun spanAt(x: Float) = MultiTypeHolder.getClickedSpan(view, text, MotionEvent.obtain(0, 0, 1, 25 + x, 15f, 0))
        // The layout x of character 2 falls inside "hello", which the span covers from 0 to 5.
        assertSame(span, spanAt(view.layout.getPrimaryHorizontal(2)))
        // A touch 20 px past the end of the line gives null.
        assertNull(spanAt(view.layout.getLineRight(0) + 20))
    }

    @Test
    fun nativeAdImpressionAndClickAreReported() {
        val info = ATAdInfo()
        val listener = MultiTypeHolder(1, NativeAdHelper(context))
        listener.onAdImpressed(null, info)
        // Video start adds no log under this tag; the impression and the click are logged in call
        // order.
        listener.onAdVideoStart(null)
        listener.onAdClicked(null, info)
        val logs = ShadowLog.getLogsForTag("NativeAdHelper").map { it.msg }
        assertEquals(listOf("impression $info in ${context.packageName}", "click $info"), logs)
    }

    @Test
    fun workerPoolRunsTasksOnFactoryThreads() {
        val pool = MultiTypeHolder(WorkerThreadFactory()).runnable as ExecutorService
        // The first task runs on worker-1, so the pool's threads come from the given factory.
        assertEquals("worker-1", pool.submit<String> { Thread.currentThread().name }.get())
        pool.shutdown()
    }

    @Test
    fun readsBigEndianUnsignedBytesUntilTheEnd() {
        val buffer = ByteBuffer.wrap(byteArrayOf(1, 2, -1, 4, 5, 6, 7)).order(ByteOrder.LITTLE_ENDIAN)
        val reader = MultiTypeHolder(buffer)
        // The holder switched the little-endian buffer to big-endian.
        assertEquals(ByteOrder.BIG_ENDIAN, buffer.order())
        // Bytes 1 and 2 read big-endian give 1 * 256 + 2 = 258.
        assertEquals(258, reader.readUInt16())
        // Byte -1 (0xFF) reads as unsigned 255.
        assertEquals(255.toShort(), reader.readByte())
        val out = ByteArray(2)
        assertEquals(2, reader.read(out, 2))
        assertEquals(listOf<Byte>(4, 5), out.toList())
        // Only 6 and 7 remain, so asking to skip 10 skips 2.
        assertEquals(2L, reader.skip(10))
        // At the end, read returns -1, while readByte throws EndOfFileException.
        assertEquals(-1, reader.read(out, 2))
        assertThrows(EndOfFileException::class.java) { reader.readByte() }
    }

    @Test
    fun pickedUriIsDeliveredElseThePickerIsLeft() {
        val uri = "content://media/external/images/media/3"
        val pickers = List(3) { PictureSelectorSystemFragment() }
        // With a limit of 0, this picker ends like the one given null: left, with no result.
        pickers[1].maxSelectNum = 0
        MultiTypeHolder(1, pickers[0]).onActivityResult(Uri.parse(uri))
        MultiTypeHolder(1, pickers[1]).onActivityResult(Uri.parse(uri))
        MultiTypeHolder(1, pickers[2]).onActivityResult(null)
        assertEquals(uri, pickers[0].result!!.single().o)
        // Picker 0 gets a one-item result matching the URI; pickers 1 and 2 are left and get no
        // result.
        assertEquals(listOf(true, true, null, null), listOf(pickers[1].left, pickers[2].left, pickers[1].result, pickers[2].result))
    }

    @Test
    fun typedHoldersAndTheirLoaders() {
        val state = MultiTypeHolder(7)
        // Type 7 creates a LoaderState, and createLoader wraps that same state in a StateLoader.
        assertSame(state.runnable as LoaderState, (state.createLoader(null) as StateLoader).state)
        val factory = MultiTypeHolder(9, null)
        // Type 9 yields a FactoryLoader whose factory is the holder itself.
        assertSame(factory, (factory.createLoader(null) as FactoryLoader).factory)
        val callback = MultiTypeHolder(11)
        assertSame(callback.runnable, (callback.createLoader(null) as CallbackLoader).callback)
        // The one-argument constructor picks the runnable by type: 8 gives a HashMap, 16 an
        // ArrayList and 1 a LinkedList.
        assertTrue(MultiTypeHolder(8).runnable is HashMap<*, *>)
        assertTrue(MultiTypeHolder(16).runnable is ArrayList<*>)
        assertTrue(MultiTypeHolder(1).runnable is LinkedList<*>)
    }

    @Test
    fun insetsKeptOnlyWhenTheViewFitsSystemWindows() {
        val bar = QMUICollapsingTopBarLayout(context)
        fun apply(): Boolean {
            // layout() clears any pending layout request, so isLayoutRequested reflects only the
            // insets call.
            bar.layout(0, 0, 10, 10)
            MultiTypeHolder(1, bar).onApplyWindowInsets(bar, Insets.of(0, 10, 0, 0))
            return bar.isLayoutRequested
        }
        apply()
        assertNull(bar.J)
        bar.fitsSystemWindows = true
        // Once the bar fits system windows, new insets request a layout.
        assertTrue(apply())
        assertEquals(Insets.of(0, 10, 0, 0), bar.J)
        // Applying the same insets again requests no layout.
        assertFalse(apply())
    }

    @Test
    fun uriFetcherKeepsResolverAndUri() {
        val uri = Uri.parse("content://media/external/images/media/1")
        // Type 1 over a ContentResolver opens an a_2 holding the same resolver and Uri instances.
        val fetcher = MultiTypeHolder(1, context.contentResolver).openDataFetcher(uri) as a_2
        assertSame(context.contentResolver, fetcher.contentResolver)
        assertSame(uri, fetcher.uri)
    }

    @Test
    fun deviceIdFallsBackToTheStoredIdThenZero() {
        val prefs = context.getSharedPreferences("params", 0)
        fun idWith(id: String?): String? {
            ParamsHolder.instance.provider = object : DeviceInfo {
                override fun deviceId() = id
            }
            return MultiTypeHolder(1, prefs).getDeviceId()
        }
        assertEquals("abc", idWith("abc"))
        // An empty id with nothing stored falls back to "0".
        assertEquals("0", idWith(""))
        // commit() writes synchronously, so the next lookup sees the stored id.
        prefs.edit().putString("device_id", "stored").commit()
        // A provider id of "0" counts as missing, so the stored id wins.
        assertEquals("stored", idWith("0"))
    }

    @Test
    fun pickerLabelsComeFromTheSourceOrTwoDigits() {
        val labels = object : LabelSource {
            override fun labelOf(value: Int) = "label $value"
        }
        assertEquals("label 3", MultiTypeHolder(5, labels).formatValue(3))
        val digits = MultiTypeHolder(1, MultiTypeHolder(0))
        // Type 1 around a holder pads to two digits: 7 gives "07", and 12 stays "12".
        assertEquals(listOf("07", "12"), listOf(digits.formatValue(7), digits.formatValue(12)))
    }

    @Test
    fun onlyTypeThreeNamesTheFragment() {
        val fragment = l_2()
        // Type 3 appends {fragment=...} to toString; type 1 leaves it out.
        assertTrue(MultiTypeHolder(3, fragment).toString().endsWith("{fragment=$fragment}"))
        assertFalse(MultiTypeHolder(1, fragment).toString().contains("fragment"))
    }

    @Test
    fun printsTheValueAsALine() {
        val out = StringWriter()
        MultiTypeHolder(1, PrintWriter(out, true)).printValue(42)
        // The value is written followed by the platform line separator.
        assertEquals("42" + System.lineSeparator(), out.toString())
    }
}
