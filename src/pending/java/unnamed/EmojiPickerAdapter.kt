/*
 * Adapts a flat list of picker rows to a RecyclerView grid. Each position is resolved through the
 * data provider's result, and that item's type picks a category title, an emoji cell or
 * placeholder text. Cell width and height are worked out from the parent's measured size on the
 * first view-holder creation, then reused for every later emoji holder. The parent should
 * therefore be measured before holders are created.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.g
import androidx.recyclerview.widget.p
import com.talnotor.iss_free.R

class EmojiPickerAdapter constructor
    (private val context: Context, // used to inflate views and read dimensions
     private val spanCount: Int, // number of columns the available width is divided into
     private val heightRatio: Float?, // item height falls back to the item width when null
     internal val stickyVariantProvider: d15,
     private val dataProvider: ug, // provides the items to render
     val emojiClickListener: dh2,

) : g<p>(){

    private val inflater = LayoutInflater.from(context)
    private var itemWidth: Int? = null
    private var itemHeight: Int? = null

    // Sums b() over the provider's groups, so groups of 3 and 5 give 8 positions, and an empty
    // group list gives 0.
    override fun getItemCount(): Int =
        (dataProvider.invoke() as sg2).b.fold(0) { controlsRowCount, hostingColumn ->
            controlsRowCount + (hostingColumn as yh3).b()
        }

    // The id comes from the item's hashCode, so equal items at different positions get the same
    // id.
    override fun getItemId(position: Int): Long =
        (dataProvider.invoke() as sg2).e(position).hashCode().toLong()

    // The item's b value is used as an ordinal into zh3.values(), so it must lie within that
    // enum's range.
    override fun getItemViewType(position: Int): Int =
        (dataProvider.invoke() as sg2).e(position).b



    override fun onBindViewHolder(viewHolder: p, position: Int) {
        val item = (dataProvider.invoke() as sg2).e(position)
        when (zh3.values()[getItemViewType(position)]) {
            zh3.CATEGORY_TITLE -> {
                (lh6.r(R.id.category_name, viewHolder.itemView) as TextView).text = item
                    .let { (it as rz).c }
            }

            zh3.EMOJI -> {
                val emojiHolder = viewHolder as ai2
                val emoji = (item as xh2).c
                val emojiView = emojiHolder.q
                emojiView.setEmoji(emoji)
                val variants = ai2.a(emoji)
                // The holder keeps the variants of the emoji it now shows, replacing any from an
                // earlier binding.
                emojiHolder.r = variants
                // only emojis with variants react to long clicks
                if (!(variants.b as Collection<*>).isEmpty()) {
                    emojiView.setOnLongClickListener(emojiHolder.p)
                    emojiView.isLongClickable = true
                } else {
                    // Recycled holders may still carry the listener from an emoji that had
                    // variants, so it is cleared explicitly here.
                    emojiView.setOnLongClickListener(null)
                    emojiView.isLongClickable = false
                }
            }

            zh3.PLACEHOLDER_TEXT -> {
                (lh6.r(R.id.emoji_picker_empty_category_view, viewHolder.itemView) as TextView).text =
                    item.run { (this as mn4).c }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): p {
        // Example: width 1080 with 20 padding on each side and spanCount 9 gives 1040 / 9 = 115,
        // using integer division.
        itemWidth = itemWidth ?:
                ((parent.measuredWidth - parent.paddingLeft - parent.paddingRight) / spanCount)

        // Height is (parent height - 2 × name height - name top padding) / heightRatio, truncated;
        // 800 - 80 - 20 = 700 with ratio 3.5 gives 200. Once set, neither size is recomputed if
        // the parent resizes.
        itemHeight = itemHeight ?: heightRatio?.run {
            ((parent.measuredHeight - context.resources.getDimensionPixelSize(
                R.dimen.emoji_picker_category_name_height
            ) * 2 - context.resources.getDimensionPixelSize(
                R.dimen.emoji_picker_category_name_padding_top
            )) / this).toInt()
        } ?: itemWidth

        return when (zh3.values()[viewType]) {
            zh3.CATEGORY_TITLE ->
                ng2(
                    inflater.inflate(R.layout.category_text_view, parent, false).apply {
                        layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                )

            zh3.PLACEHOLDER_TEXT ->
                ng2(
                    inflater.inflate(R.layout.empty_category_text_view, parent, false).apply {
                        layoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                        o(this@EmojiPickerAdapter, 1).invoke(this)
                    }
                )
            // both sizes have been computed above
            zh3.EMOJI -> ai2(
                context,
                itemWidth!!,
                itemHeight!!,
                inflater,
                stickyVariantProvider,
                og2(this, 0),
                og2(this, 1)
            )
        }
    }

}
