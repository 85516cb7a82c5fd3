/*
 * Shows departments in a RecyclerView, one row per string map, and styles each row by whether its
 * map carries a "selected" key. Each row gets a click listener that holds the adapter and the
 * row's position. The item list is held by reference, so any change to it must be followed by a
 * notify call on this adapter before the rows redraw.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DepartmentAdapter extends RecyclerView.Adapter<DepartmentViewHolder> {
    /**
     * Each map needs "nama_departemen" for its label, and the presence of "selected", not its
     * value, marks the highlighted row.
     */
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final DepartmentSelectListener selectListener;

    public DepartmentAdapter(ArrayList<HashMap<String, String>> items, Context context, DepartmentSelectListener selectListener) {
        this.items = items;
        this.context = context;
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(DepartmentViewHolder holder, final int position) {
        var item = this.items.get(position);
        var name = item.get("nama_departemen");
        holder.nameText.setText(name);
        // containsKey counts an entry with any value, even an empty one, as selected, so clearing
        // a selection means removing the key.
        if (item.containsKey("selected")) {
            holder.root.setBackground(this.context.getDrawable(R.drawable.dept_item_selected));
            holder.nameText.setTextColor(this.context.getColor(R.color.white));
            holder.icon.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        }
        else {
            holder.root.setBackground(this.context.getDrawable(R.drawable.dept_item_default));
            holder.nameText.setTextColor(this.context.getColor(R.color.primary_dark_color));
            holder.icon.setColorFilter(ContextCompat.getColor(this.context, R.color.primary_dark_color));
        }
        // A new listener is built on every bind with the bound position, so after inserts or
        // removals the stored position is correct only once the rows are rebound.
        holder.root.setOnClickListener(new DepartmentClickListener(this, position));
    }

    @Override
    public final DepartmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var inflater = LayoutInflater.from(this.context);
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it yet; RecyclerView attaches the row itself.
        var view = inflater.inflate(R.layout.dept_item, parent, false);
        return new DepartmentViewHolder(view);
    }
}
