import app.wrapper.MultiTypeHolder
import com.google.gson.FieldNamingPolicy.UPPER_CAMEL_CASE
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import json.GsonTypeAdapter
import java.io.IOException
import java.util.Optional
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.*

class Point(@JvmField val x: Int)

@RunWith(RobolectricTestRunner::class)
class HttpTest {
    /** A call that OkHttp answers with the code, or fails for -1, without reaching a server. */
    private fun call(code: Int) = y_2(OkHttpClient.Builder().addInterceptor { chain ->
        if (code < 0) throw IOException("offline")
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("m")
            .body(ResponseBody.create(null, "body")).build()
    }.build().newCall(Request.Builder().url("http://localhost/").build()))

    private fun failure(future: g) = assertThrows(ExecutionException::class.java) { future.get(5, SECONDS) }.cause

    @Test
    fun gsonContextsUseTheAdapterGson() {
        val context = MultiTypeHolder(1, GsonTypeAdapter(GsonBuilder().setFieldNamingPolicy(UPPER_CAMEL_CASE).create()))
        assertEquals("{\"X\":1}", context.serialize(Point(1)).toString())
        assertEquals("{\"X\":2}", context.serialize(Point(2), Point::class.java).toString())
        assertEquals(3, context.deserialize<Point>(JsonParser.parseString("{\"X\":3}"), Point::class.java).x)
    }

    @Test
    fun futureAdapterCompletesWithTheResponse() {
        val adapter = MultiTypeHolder(1, String::class.java)
        assertSame(String::class.java, adapter.d())
        assertEquals("body", ((adapter.h(call(404)) as g).get(5, SECONDS) as s0_2).b)
        assertEquals("offline", failure(adapter.h(call(-1)) as g)!!.message)
    }

    @Test
    fun callbackCompletesWithTheBodyOrAnError() {
        val futures = listOf(200, 404, -1).map { g(call(it)).apply { call.b(MultiTypeHolder(1, this)) } }
        assertEquals("body", futures[0].get(5, SECONDS))
        assertEquals(404, (failure(futures[1]) as HttpException).response.a.code())
        assertEquals("offline", failure(futures[2])!!.message)
    }

    @Test
    fun converterResultIsWrappedInOptional() {
        val converter = MultiTypeHolder(1, object : j_2 {
            override fun i(body: Any?) = (body as ResponseBody?)?.string()
        })
        assertEquals(Optional.of("b"), converter.i(ResponseBody.create(null, "b")))
        assertEquals(Optional.empty<Any>(), converter.i(null))
    }
}
