/*
 * readByte returns Short so unsigned values up to 255 fit.
 */
package stream

interface ByteReader {
    fun readUInt16(): Int
    fun readByte(): Short
    fun skip(byteCount: Long): Long
    fun read(value: ByteArray?, length: Int): Int
}
