/*
 * Tests the swipe-card screen and its deck under Robolectric with synthetic touch sequences.
 * drag() turns a distance in dp into a down, a move and an up, which the deck reads as a swipe, as
 * a drag it puts back or, at zero distance, as a tap. The first test checks that the live screen
 * keeps one card and deals a new one after every swipe. The second builds a three-card deck and
 * logs every listener call in order.
 */
package com.vp.clock.digital.speaking;

import static android.view.MotionEvent.*;
import static android.view.WindowManager.LayoutParams.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cards.Card;
import cards.CardAdapter;
import com.vp.clock.digital.speaking.swipecards.SwipeFlingAdapterView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashFloatingScreenTest {
    private final Activity a = Robolectric.buildActivity(FlashFloatingScreen.class).setup().get();

    private void drag(View v, float dp) {
        // Pixels are dp times the density, so the same dp distance meets the deck's thresholds at
        // any density; at density 2, −150 dp moves the touch from x 150 to −150.
        float x = 150, x2 = x + dp * a.getResources().getDisplayMetrics().density;
        for (int[] e : new int[][] {{ACTION_DOWN, 0}, {ACTION_MOVE, 1}, {ACTION_UP, 1}}) {
            // Only the down uses the start x; the move and the up both sit at the end point, so a
            // 0 dp drag is a tap in place.
            MotionEvent m = obtain(0, 0, e[0], e[1] == 0 ? x : x2, 100, 0);
            v.dispatchTouchEvent(m);
            m.recycle();
        }
    }

    /** Lock-screen flags, one card in the deck; each swipe deals a fresh card, a tap changes nothing. */
    @Test
    public void screenDealsFreshCardAfterEachSwipe() {
        int f = a.getWindow().getAttributes().flags, want = FLAG_SHOW_WHEN_LOCKED | FLAG_DISMISS_KEYGUARD | FLAG_TURN_SCREEN_ON;
        // Masked so that other window flags may also be set, while all three of these must be.
        assertEquals(want, f & want);
        ViewGroup container = a.findViewById(R.id.container);
        assertEquals(1, container.getChildCount());
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) container.getChildAt(0);
        for (float dp : new float[] {-150, 150, 0}) {
            View card = deck.getChildAt(0);
            drag(deck, dp);
            assertEquals(1, deck.getChildCount());
            // The top card is replaced after each swipe and kept only after the tap.
            assertEquals(dp == 0, card == deck.getChildAt(0));
        }
    }

    /** The deck puts back a short drag, takes off a long one and reports a tap. */
    @Test
    public void deckRules() {
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) LayoutInflater.from(a).inflate(R.layout.cards, null);
        List<Card> cards = new ArrayList<>();
        for (String t : new String[] {"a", "b", "c"}) {
            Card c = new Card(cards.size());
            c.title = t;
            cards.add(c);
        }
        deck.setAdapter(new CardAdapter(a, R.layout.row, cards));
        List<Object> log = new ArrayList<>();
        deck.setFlingListener(new SwipeFlingAdapterView.FlingListener() {
            public void onLeftCardExit(Object o) { log.add(asList("left", o)); }
            public void onRightCardExit(Object o) { log.add(asList("right", o)); }
            public void onAdapterAboutToEmpty(int n) { log.add(asList("low", n)); }
            public void onScroll(float p) { log.add(p); }
        });
        deck.setOnItemClickListener((pos, o) -> log.add(asList("click", pos, o)));
        View card = deck.getChildAt(0);
        drag(deck, -50);
        // A −50 dp drag reports one scroll of −0.5 and the card snaps back: same card, no
        // translation.
        assertEquals(asList(-0.5f), log);
        assertSame(card, deck.getChildAt(0));
        assertEquals(0f, card.getTranslationX(), 0);
        log.clear();
        drag(deck, -150);
        // A −150 dp drag reports −1, a left exit with the first card, and 2 for the cards left
        // after it.
        assertEquals(asList(-1f, asList("left", cards.get(0)), asList("low", 2)), log);
        assertEquals("b", ((TextView) deck.getChildAt(0).findViewById(R.id.title)).getText().toString());
        log.clear();
        drag(deck, 0);
        // The tap reports position 1, the index of the card now on top, since the list itself is
        // never shortened.
        assertEquals(asList(asList("click", 1, cards.get(1))), log);
    }
}
