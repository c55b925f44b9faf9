/*
 * Holds one Gson; HttpTest expects its naming policy in serialized output.
 */
package json

import com.google.gson.Gson

class GsonTypeAdapter(@JvmField val gson: Gson)
