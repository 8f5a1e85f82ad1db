/*
 * Shows only the adapter's current card and turns touches on it into drags, side exits and clicks.
 * setAdapter resets the position and showTopCard rebuilds the single child. onTouchEvent moves the
 * card and reports progress, and exitTopCard advances to the next card before telling the optional
 * FlingListener the side and whether few cards remain.
 */
package com.vp.clock.digital.speaking.swipecards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A deck that shows its adapter's top card. Dragging the card sideways farther than the exit
 * distance takes it off to that side; a shorter drag puts it back; a tap without a drag is a
 * click on the card.
 */
public class SwipeFlingAdapterView extends FrameLayout {
    /** How far, in dp, a card must be dragged sideways to leave the deck. */
    public static final int EXIT_DISTANCE_DP = 100;
    /** The listener hears onAdapterAboutToEmpty once this few cards or fewer are left. */
    public static final int LOW_CARD_COUNT = 2;

    public interface FlingListener {
        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        void onScroll(float scrollProgressPercent);
    }

    public interface OnItemClickListener {
        void onItemClicked(int itemPosition, Object dataObject);
    }

    /**
     * Movement in pixels beyond which a touch counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * The exit distance in pixels; onScroll progress is also scaled by it.
     */
    private final float exitDistance;
    private Adapter adapter;
    private FlingListener flingListener;
    private OnItemClickListener itemClickListener;
    private View topCard;
    /**
     * Index of the card on top; it only grows until setAdapter sets it back to 0.
     */
    private int position;
    private float downX;
    private float downY;
    /**
     * Set once the finger passes touchSlop, and kept until the next ACTION_DOWN because it is only
     * ever or-ed in.
     */
    private boolean dragging;

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        exitDistance = EXIT_DISTANCE_DP * context.getResources().getDisplayMetrics().density;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        position = 0;
        showTopCard();
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    private void showTopCard() {
        removeAllViews();
        // Past the last card, or with no adapter, nothing is shown and topCard is null, so the
        // view ignores touches.
        topCard = adapter != null && position < adapter.getCount() ? adapter.getView(position, null, this) : null;
        if (topCard != null) {
            addView(topCard);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Taking every touch while a card is shown keeps the card's own views from handling it, so
        // clicks arrive only through OnItemClickListener.
        return topCard != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.hypot(dx, event.getY() - downY) > touchSlop;
                if (dragging) {
                    topCard.setTranslationX(dx);
                    if (flingListener != null) {
                        // Progress is the drag as a share of the exit distance, clamped to -1..1.
                        // With 200 px, a dx of -50 reports -0.25 and a dx of 300 reports 1.
                        flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / exitDistance)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a drag past the exit distance removes the card; a negative dx sends it off
                // to the left, and a shorter drag or a tap with no click listener snaps it back.
                if (dragging && Math.abs(dx) > exitDistance) {
                    exitTopCard(dx < 0);
                } else if (!dragging && itemClickListener != null) {
                    itemClickListener.onItemClicked(position, adapter.getItem(position));
                } else {
                    topCard.setTranslationX(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                topCard.setTranslationX(0);
                return true;
            default:
                return true;
        }
    }

    private void exitTopCard(boolean left) {
        // Remembers the adapter, because a listener callback may call setAdapter and replace it.
        Adapter exited = adapter;
        Object item = adapter.getItem(position++);
        showTopCard();
        if (flingListener == null) {
            return;
        }
        if (left) {
            flingListener.onLeftCardExit(item);
        } else {
            flingListener.onRightCardExit(item);
        }
        int remaining = exited.getCount() - position;
        // Skipped when a callback swapped adapters. Example: with 5 cards, exiting index 2 leaves
        // position at 3, so remaining is 2 and onAdapterAboutToEmpty(2) fires.
        if (adapter == exited && remaining <= LOW_CARD_COUNT) {
            flingListener.onAdapterAboutToEmpty(remaining);
        }
    }
}
