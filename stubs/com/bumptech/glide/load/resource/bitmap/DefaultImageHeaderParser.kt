// Stand-in for the image library's header parser: only its end-of-file signal.
package com.bumptech.glide.load.resource.bitmap

import java.io.IOException

class DefaultImageHeaderParser {
    interface Reader {
        class EndOfFileException : IOException()
    }
}
