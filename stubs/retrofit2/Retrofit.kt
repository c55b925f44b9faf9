// Stand-in for the HTTP client library's shrunk types, on OkHttp: e the call adapter, f the callback,
// g the future, j_2 the body converter, c_2 a call, y_2 an OkHttp call, s0_2 a response and its body.
package retrofit2

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CompletableFuture

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

interface e {
    fun d(): Type?
    fun h(call: y_2): Any?
}

interface f {
    fun o(call: c_2?, response: s0_2)
    fun onFailure(err: Throwable)
}

class g(@JvmField val call: y_2) : CompletableFuture<Any?>()

interface j_2 {
    fun i(body: Any?): Any?
}

interface c_2

class s0_2(@JvmField val a: Response, @JvmField val b: Any?)

class y_2(@JvmField val raw: Call) : c_2 {
    fun b(callback: f) {
        raw.enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                callback.o(this@y_2, s0_2(response, response.body()?.string()))
            }

            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(e)
            }
        })
    }
}

class HttpException(@JvmField val response: s0_2) : RuntimeException("HTTP " + response.a.code())
