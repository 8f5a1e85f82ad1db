// Stand-in for androidx.cardview.widget.CardView: the platform FrameLayout that the layouts inflate.
package androidx.cardview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws no rounded corners or shadow here, while AndroidX's CardView draws both.
 */
public class CardView extends android.widget.FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
