/*
 * Generic list adapter: the caller picks the row layout and pairs data keys with view ids, and
 * each bind copies the row's values into those views.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/**
 * Binds each row's values under keys to the TextViews ids of the row layout, its "cover" into an
 * ImageView R.id.cover when the layout has one, and hands a clicked row to onClick (may be null).
 */
public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<HashMap<String, String>> items;
    public final int layout;
    /**
     * keys[i] is shown in the view ids[i]. The loop runs over keys, so ids needs at least as many
     * entries, and every id must name a TextView in layout.
     */
    public final String[] keys;
    public final int[] ids;
    public final Consumer<HashMap<String, String>> onClick;

    public RowAdapter(ArrayList<HashMap<String, String>> items, int layout, String[] keys, int[] ids, Consumer<HashMap<String, String>> onClick) {
        this.items = items;
        this.layout = layout;
        this.keys = keys;
        this.ids = ids;
        this.onClick = onClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HashMap<String, String> item = items.get(position);
        View view = holder.itemView;
        // Example: keys {"judul","penulis"} with ids {title, author} sets title to the row's
        // "judul" and author to its "penulis".
        for (int i = 0; i < keys.length; i++) {
            ((TextView) view.findViewById(ids[i])).setText(item.get(keys[i]));
        }
        // findViewById gives null when the layout has no R.id.cover, and that skips the image load
        // below.
        ImageView cover = view.findViewById(R.id.cover);
        String url = item.get("cover");
        // A null or empty "cover" loads nothing, leaving whatever the ImageView already shows.
        if (cover != null && url != null && !url.isEmpty()) {
            new JsonUtils(view.getContext()).getPicasso().load(url).placeholder(R.drawable.placeholder).fit().centerCrop().into(cover);
        }
        // With a null onClick, no listener is set on the row.
        if (onClick != null) {
            view.setOnClickListener(v -> onClick.accept(item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
