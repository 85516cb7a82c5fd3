/*
 * Holds one book row's views so they are looked up once per holder instead of on every bind.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.kubuku.kbk26725cb.R;

public final class BookViewHolder extends RecyclerView.ViewHolder {
    public final MaterialButton readButton;
    public final MaterialButton returnButton;
    public final ImageView coverView;
    public final TextView titleView;
    public final TextView authorView;
    public final TextView publisherView;

    public BookViewHolder(View v) {
        // Every id must exist in the row layout passed in. A missing id leaves its field null, and
        // that only fails when the field is used.
        super(v);
        this.readButton = v.findViewById(R.id.btnRead);
        this.returnButton = v.findViewById(R.id.btnReturn);
        this.coverView = v.findViewById(R.id.cover);
        this.titleView = v.findViewById(R.id.title);
        this.authorView = v.findViewById(R.id.author);
        this.publisherView = v.findViewById(R.id.publisher);
    }
}
