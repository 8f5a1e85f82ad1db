/*
 * Supplies views for a list of Card objects. The count and the items come straight from the held
 * list, each position is its own id, and getView shows the card's title in a view from
 * layoutResource.
 */
package cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vp.clock.digital.speaking.R;

import java.util.List;

/**
 * Gives each card's view: layoutResource inflated with the card's title shown.
 */
public class CardAdapter extends BaseAdapter {
    public Context context;
    public int layoutResource;
    public List<Card> cards;

    public CardAdapter(Context context, int layoutResource, List<Card> cards) {
        this.context = context;
        this.layoutResource = layoutResource;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Card getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so if the list changes an id follows the slot, not the card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused without inflating again; attachToRoot false leaves adding the
        // view to the parent.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layoutResource, parent, false);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).title);
        return view;
    }
}
