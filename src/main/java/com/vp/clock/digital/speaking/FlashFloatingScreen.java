/*
 * Shows a full-screen swipe view with a single card that can appear over the lock screen and turn
 * the display on. showCards builds a fresh deck in the container on creation and again on every
 * resume. The fling listener rebuilds the deck after each left or right swipe, so one card stays
 * on show. A new intent finishes this instance and starts the activity again with that intent.
 */
package com.vp.clock.digital.speaking;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.vp.clock.digital.speaking.swipecards.SwipeFlingAdapterView;

import java.util.ArrayList;
import java.util.LinkedList;

import base.BaseActivity;

import cards.Card;
import cards.CardAdapter;

public class FlashFloatingScreen extends BaseActivity {

    public final String TITLE = "";
    public ArrayList<String> titles;

    public LinearLayout container;

    @Override
    @SuppressLint("NewApi")
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_flash);

        container = findViewById(R.id.container);
        titles = new ArrayList<>();
        titles.add("Flash Screen");

        final Window window = this.getWindow();
        // These flags let the window dismiss the keyguard, show over the lock screen and wake the
        // display when it opens.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        final String action = getIntent().getAction();

        // onCreate and onResume both call showCards, so on first start the deck is built twice,
        // and the second build replaces the first.
        showCards();

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Finishing first and then starting with the new intent gives a new instance that runs
        // onCreate with it.
        finish();
        startActivity(intent);

    }

    @Override
    public final void onResume() {

        super.onResume();

        showCards();

    } // onResume

    public final void showCards() {

        // cards that has to be swiped
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; only the frame view found inside it is placed into the
        // container.
        final View view = inflater.inflate(R.layout.cards, null);

        SwipeFlingAdapterView flingContainer = view.findViewById(R.id.frame);

        // Clearing first keeps repeated calls from stacking fling views in the container.
        container.removeAllViews();
        container.addView(flingContainer);

        LinkedList<Card> cards = new LinkedList<>();
        cards.clear();

        // First card.
        Card card1 = new Card(0);
        card1.title = TITLE;
        cards.add(card1);

        CardAdapter adapter = new CardAdapter(this, R.layout.row, cards);
        // These fields are set again after construction, so the adapter holds this layout, context
        // and list.
        adapter.layoutResource = R.layout.row;
        adapter.context = this;
        adapter.cards = cards;
        flingContainer.setAdapter(adapter);

        flingContainer.setFlingListener(new SwipeFlingAdapterView.FlingListener() {


            // A swipe either way replaces the adapter with a new one-card list, so the deck never
            // runs out.
            public void onLeftCardExit(Object dataObject) {

                LinkedList<Card> cards = new LinkedList<>();
                cards.clear();

                // First card.
                Card card1 = new Card(0);
                card1.title = TITLE;
                cards.add(card1);

                CardAdapter adapter = new CardAdapter(FlashFloatingScreen.this, R.layout.row, cards);
                adapter.layoutResource = R.layout.row;
                adapter.context = FlashFloatingScreen.this;
                adapter.cards = cards;
                flingContainer.setAdapter(adapter);

            }


            public void onRightCardExit(Object dataObject) {

                // same as swipe left
                LinkedList<Card> cards = new LinkedList<>();
                cards.clear();

                // First card.
                Card card1 = new Card(0);
                card1.title = TITLE;
                cards.add(card1);

                CardAdapter adapter = new CardAdapter(FlashFloatingScreen.this, R.layout.row, cards);
                adapter.layoutResource = R.layout.row;
                adapter.context = FlashFloatingScreen.this;
                adapter.cards = cards;
                flingContainer.setAdapter(adapter);

            }

            public void onAdapterAboutToEmpty(int itemsInAdapter) {
            }


            public void onScroll(float scrollProgressPercent) {
            }
        });


// Optionally add an OnItemClickListener
        flingContainer.setOnItemClickListener(new ItemClickListener());

    }
} // class FlashFloatingScreen
