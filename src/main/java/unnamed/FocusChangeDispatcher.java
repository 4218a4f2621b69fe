package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.talnotor.iss_free.tv.TvMainActivity;

/**
 * kind selects how target is cast and handled. A target of the wrong type throws
 * ClassCastException. The kinds only bundled library code starts are in FocusChangeDispatcherLib.
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            case 3:
                // Only gaining focus scrolls the navigation to the top.
                if (z) {
                    int position = TvMainActivity.DEFAULT_INDEX;
                    ((TvMainActivity) obj).scrollNavToTop();
                    return;
                }
                return;
        }
    }
}
