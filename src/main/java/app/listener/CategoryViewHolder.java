/*
 * Holds the title text view and the clickable container layout of one category row. Both are
 * looked up by id once, when the row view is created, so binding does not search the view tree
 * again.
 */
package app.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;

/**
 * ViewHolder untuk komponen di daftar kategori.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final LinearLayout container;

    public CategoryViewHolder(View item) {
        super(item);
        this.title = item.findViewById(R.id.title);
        this.container = item.findViewById(R.id.container);
    }
}
