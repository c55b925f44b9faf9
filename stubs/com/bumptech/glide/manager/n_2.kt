// Stand-in for the image library's shrunk lifecycle listener and request manager fragment.
package com.bumptech.glide.manager

interface n_2

class l_2
