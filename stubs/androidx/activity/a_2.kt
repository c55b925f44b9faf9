// Stand-in for a helper of a shrunk library build: joins a prefix and a number.
package androidx.activity

object a_2 {
    @JvmStatic
    fun f(value: Int, prefix: String): String = prefix + value
}
