/*
 * Click listener that forwards each click to one library function chosen by kind, handing it
 * receiver, argument and the clicked view. Both values are cast to the types the chosen branch
 * expects, so a mismatched or null value throws at click time rather than at construction.
 */
package unnamed

import android.view.View
import android.widget.CheckBox
import com.yandex.div.core.view2.BindingContext
import com.yandex.div.core.view2.divs.DivActionBinder
import com.yandex.div.json.expressions.Expression

// The kinds of ClickHandler5 that only bundled library code (DivKit, Yandex Mobile Ads, ironSource)
// starts: kept apart so that the app's kinds build without those libraries.
class LibraryClickHandler5(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // kind is a val, so one instance always takes the same branch; any kind but 3, 12, 13 or
        // 14 goes to the ironSource call.
        when (kind) {
            3 -> DivActionBinder.a(receiver as Expression<*>, argument as BindingContext, view)
            12 -> com.yandex.mobile.ads.impl.ob1.b(
                receiver as com.yandex.mobile.ads.impl.ob1,
                argument as CheckBox,
                view,
            )
            13 -> com.yandex.mobile.ads.impl.u.b(
                receiver as com.yandex.mobile.ads.impl.u,
                argument as com.yandex.mobile.ads.impl.wx.c,
                view,
            )
            14 -> com.yandex.mobile.ads.impl.u9.b(
                receiver as com.yandex.mobile.ads.impl.u9,
                argument as com.yandex.mobile.ads.impl.wx.a,
                view,
            )
            else -> com.ironsource.vh.b(
                receiver as com.ironsource.vh,
                argument as com.ironsource.vh.b,
                view,
            )
        }
    }
}
