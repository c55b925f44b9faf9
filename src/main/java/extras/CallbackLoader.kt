/*
 * A Loader that only holds the MultiCallback it was given.
 */
package extras

import common.MultiCallback

import loader.Loader

class CallbackLoader(@JvmField val callback: MultiCallback) : Loader
