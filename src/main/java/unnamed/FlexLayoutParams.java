package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * LayoutParams с дополнительными флагами раскладки.
 */
public final class FlexLayoutParams extends BaseLayoutParams {
    /**
     * None of the constructors set these fields, so they stay false or 0 until a caller assigns
     * them after construction.
     */
    public boolean minWidthSet;
    public boolean flexGrowSet;
    public boolean flexShrinkSet;
    public int order;
    public int alignSelf;
    public boolean wrapBefore;

    /**
     * Конструктор LayoutParams.
     * @param width Ширина
     * @param height Высота
     */
    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    /**
     * Конструктор LayoutParams.
     * @param context Контекст
     * @param attrs Атрибуты
     */
    public FlexLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Конструктор LayoutParams.
     * @param layoutParams LayoutParams
     */
    public FlexLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
