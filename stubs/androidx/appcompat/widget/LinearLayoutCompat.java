// Stand-in for androidx.appcompat.widget.LinearLayoutCompat: the platform LinearLayout that the layouts inflate.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A platform LinearLayout here, while AndroidX's LinearLayoutCompat extends ViewGroup and lays out
 * its children itself.
 */
public class LinearLayoutCompat extends android.widget.LinearLayout {
    public LinearLayoutCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
