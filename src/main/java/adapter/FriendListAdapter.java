/*
 * Lists reading partners from items, one item_partner row each showing "nama". Tapping a row's
 * remove button passes that row's "qr" and "id_friend" values to the listener, which decides what
 * removal means.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The reading partners: a name and a remove button handed to the listener. */
public final class FriendListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<HashMap<String, String>> items;
    /**
     * Called from the remove button; the adapter itself never changes items.
     */
    public final FriendListListener listener;

    public FriendListAdapter(ArrayList<HashMap<String, String>> items, FriendListListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partner, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.partnerName)).setText(item.get("nama"));
        // The lambda captures this bind's map, so a recycled row reports the partner it was last
        // bound to.
        holder.itemView.findViewById(R.id.removeButton).setOnClickListener(v -> listener.onRemove(item.get("qr"), item.get("id_friend")));
    }
}
