/*
 * Shows a list of integrated apps, one item_app row per map in items, with each row's "nama" and
 * "deskripsi" values in its two text views.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;

import java.util.ArrayList;
import java.util.HashMap;

/** The integrated apps: name and description. */
public final class AppIntegrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind and count, so changes show only after one of the adapter's notify calls.
     */
    public final ArrayList<HashMap<String, String>> items;

    public AppIntegrationAdapter(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass because RecyclerView.ViewHolder is abstract; every row uses
        // the same layout, so viewType is ignored.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A missing key gives null, which a TextView shows as empty text.
        var item = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.appName)).setText(item.get("nama"));
        ((TextView) holder.itemView.findViewById(R.id.appDescription)).setText(item.get("deskripsi"));
    }
}
