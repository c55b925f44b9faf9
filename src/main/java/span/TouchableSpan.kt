package span

import android.text.style.ClickableSpan

/** The span kind that MultiTypeHolder.getClickedSpan finds; text builders subclass it. */
abstract class TouchableSpan : ClickableSpan()
