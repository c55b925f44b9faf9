// Stand-in for the picture selector's system picker fragment.
package com.luck.picture.lib

import com.luck.picture.lib.basic.PictureCommonFragment

class PictureSelectorSystemFragment : PictureCommonFragment()
