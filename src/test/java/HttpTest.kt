/*
 * Tests MultiTypeHolder's Retrofit-side roles: Gson serialization contexts, a call adapter, a
 * callback and a converter. Mock calls drive them, each succeeding, failing with an HTTP code, or
 * failing offline.
 */
import app.wrapper.MultiTypeHolder
import com.google.gson.FieldNamingPolicy.UPPER_CAMEL_CASE
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import json.GsonTypeAdapter
import java.io.IOException
import java.util.Optional
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.ResponseBody
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.*
import retrofit2.mock.Calls

/**
 * The class has one field named x, so the naming policy shows as "X" in the JSON.
 */
class Point(@JvmField val x: Int)

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    /** A call answered with the code (a body of "body" below 300), or failing for -1. */
    private fun call(code: Int): Call<Any?> = if (code < 0) Calls.failure(IOException("offline"))
        else Calls.response(if (code < 300) Response.success<Any?>("body")
            else Response.error(code, ResponseBody.create(null, "")))

    /**
     * Waits at most 5 s and returns the cause wrapped by ExecutionException.
     */
    private fun failure(future: g) = assertThrows(ExecutionException::class.java) { future.get(5, SECONDS) }.cause

    @Test
    fun gsonContextsUseTheAdapterGson() {
        val context = MultiTypeHolder(1, GsonTypeAdapter(GsonBuilder().setFieldNamingPolicy(UPPER_CAMEL_CASE).create()))
        // UPPER_CAMEL_CASE turns x into "X", showing that the holder uses the adapter's Gson.
        assertEquals("{\"X\":1}", context.serialize(Point(1)).toString())
        assertEquals("{\"X\":2}", context.serialize(Point(2), Point::class.java).toString())
        assertEquals(3, context.deserialize<Point>(JsonParser.parseString("{\"X\":3}"), Point::class.java).x)
    }

    @Test
    fun futureAdapterCompletesWithTheResponse() {
        val adapter = MultiTypeHolder(1, String::class.java)
        assertSame(String::class.java, adapter.responseType())
        // A 404 still completes normally with the Response, while the offline IOException fails
        // it.
        assertEquals(404, ((adapter.adapt(call(404)) as g).get(5, SECONDS) as Response<*>).code())
        assertEquals("offline", failure(adapter.adapt(call(-1)) as g)!!.message)
    }

    @Test
    fun callbackCompletesWithTheBodyOrAnError() {
        // Each g is also the holder's runnable, so the enqueued callback completes that same g.
        val futures = listOf(200, 404, -1).map { g(call(it)).apply { call.enqueue(MultiTypeHolder(1, this)) } }
        assertEquals("body", futures[0].get(5, SECONDS))
        // Here a 404 fails with HttpException, unlike the adapter, which delivered the Response.
        assertEquals(404, (failure(futures[1]) as HttpException).code())
        assertEquals("offline", failure(futures[2])!!.message)
    }

    @Test
    fun converterResultIsWrappedInOptional() {
        val converter = MultiTypeHolder(1, Converter<ResponseBody, Any?> { it.string().ifEmpty { null } })
        assertEquals(Optional.of("b"), converter.convert(ResponseBody.create(null, "b")))
        // The empty body makes the inner converter return null, which comes back as
        // Optional.empty.
        assertEquals(Optional.empty<Any>(), converter.convert(ResponseBody.create(null, "")))
    }
}
