/*
 * Holds one department row, with its name text and icon looked up once here so binds skip
 * findViewById.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;

/**
 * Holds one department row of dept_item.
 */
public final class DepartmentViewHolder extends RecyclerView.ViewHolder {
    public final View root;
    public final TextView nameText;
    public final ImageView icon;

    public DepartmentViewHolder(View item) {
        super(item);
        // The whole row view, the same as itemView.
        root = item;
        nameText = item.findViewById(R.id.name);
        icon = item.findViewById(R.id.icon);
    }
}
