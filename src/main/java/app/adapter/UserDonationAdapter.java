/*
 * Lists a donor's donations from items, one item_donation_row per map: "judul" in the title view,
 * "tanggal" in the date view and "qty" in the view named price.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;

import java.util.ArrayList;
import java.util.HashMap;

/** A donor's donations: the book's title, the date and the number of copies. */
public final class UserDonationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<HashMap<String, String>> items;
    /**
     * Used for inflating instead of the parent's context, so rows take this context's theme.
     */
    public final Context context;

    public UserDonationAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_donation_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.get("judul"));
        ((TextView) holder.itemView.findViewById(R.id.date)).setText(item.get("tanggal"));
        ((TextView) holder.itemView.findViewById(R.id.price)).setText(item.get("qty"));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
