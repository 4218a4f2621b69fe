/*
 * Two-argument callback for the emoji picker adapter, chosen by mode. Mode 0 forwards a clicked
 * item to the owner's emojiClickListener. Any other mode takes a chosen emoji and finds its base
 * through EmojiListLoader.variantsByEmoji. It then rewrites each sticky-enabled item with the same
 * base to the chosen emoji, notifying the adapter for each. Both paths return Unit.INSTANCE, and
 * the variant path throws IllegalStateException if that map has not been loaded.
 */
package unnamed;

import kotlin.Unit;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class EmojiSearchListener extends LambdaBase implements BinaryInvoker {

    public final int mode;
    public final EmojiPickerAdapter owner;

    public EmojiSearchListener(EmojiPickerAdapter emojiPickerAdapter, int mode) {
        super(2);
        this.mode = mode;
        this.owner = emojiPickerAdapter;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        switch (this.mode) {
            case 0:
                EmojiPickerDialog emojiPickerDialog = (EmojiPickerDialog) receiver;
                EmojiViewItem emojiViewItem = (EmojiViewItem) argument;
                Preconditions3.checkNotNullParameter(emojiPickerDialog, "$this$$receiver");
                Preconditions3.checkNotNullParameter(emojiViewItem, "emojiViewItem");
                this.owner.emojiClickListener.invoke(this.owner, emojiViewItem);
                return Unit.INSTANCE;
            default:
                EmojiPickerDialog emojiPickerDialog2 = (EmojiPickerDialog) receiver;
                String emoji = (String) argument;
                Preconditions3.checkNotNullParameter(emojiPickerDialog2, "$this$$receiver");
                Preconditions3.checkNotNullParameter(emoji, "emoji");
                LinkedHashMap linkedHashMap = EmojiListLoader.variantsByEmoji;
                if (linkedHashMap != null) {
                    Object variants = linkedHashMap.get(emoji);
                    // The chosen emoji must have a variant list or checkNotNull throws. The list's
                    // first element is taken as the base for matching.
                    Preconditions3.checkNotNull(variants);
                    String baseEmoji = (String) ((List) variants).get(0);
                    Iterator it = ((Iterable) this.owner.dataProvider.invoke()).iterator();
                    // index counts every item the provider yields, not only emoji items, so it
                    // matches the adapter position passed to notifyItemChanged.
                    int index = 0;
                    while (it.hasNext()) {
                        int nextIndex = index + 1;
                        String itemBaseEmoji = null;
                        // A negative index means the int counter overflowed, and
                        // throwIndexOverflow reports it.
                        if (index < 0) {
                            Preconditions3.throwIndexOverflow();
                            throw null;
                        }
                        EmojiPickerItem item = (EmojiPickerItem) it.next();
                        if (item instanceof EmojiViewData) {
                            LinkedHashMap linkedHashMap2 = EmojiListLoader.variantsByEmoji;
                            if (linkedHashMap2 != null) {
                                EmojiViewData emojiViewData = (EmojiViewData) item;
                                List list2 = (List) linkedHashMap2.get(emojiViewData.emoji);
                                // An item whose emoji is absent from the map keeps a null base.
                                if (list2 != null) {
                                    itemBaseEmoji = (String) list2.get(0);
                                }
                                // Only items with updateToSticky set take the new emoji; other
                                // items sharing the base stay as they are.
                                if (Preconditions3.areEqual(itemBaseEmoji, baseEmoji) && emojiViewData.updateToSticky) {
                                    emojiViewData.emoji = emoji;
                                    this.owner.notifyItemChanged(index);
                                }
                            } else {
                                throw new IllegalStateException("BundledEmojiListLoader.load is not called or complete");
                            }
                        }
                        index = nextIndex;
                    }
                    return Unit.INSTANCE;
                }
                throw new IllegalStateException("BundledEmojiListLoader.load is not called or complete");
        }
    }
}
