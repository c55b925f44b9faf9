// Stand-in for the HTTP client library's private future that its CompletableFuture call adapter returns.
package retrofit2

import java.util.concurrent.CompletableFuture

class g(@JvmField val call: Call<Any?>) : CompletableFuture<Any?>()
