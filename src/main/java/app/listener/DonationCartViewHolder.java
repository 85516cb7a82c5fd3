/*
 * Row view holder for the donation cart list. It looks up the remove button, the title, author,
 * publisher and price texts and the cover image once per row view, so later binding reuses them.
 */
package app.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import id.kubuku.kbk26725cb.R;

public final class DonationCartViewHolder extends RecyclerView.ViewHolder {

    public final TextView title, author, publisher, price;
    public final MaterialButton button;
    public final ImageView cover;

    /**
     * Every id must exist in the row layout, because findViewById returns null for a missing one
     * and that field would stay null.
     */
    public DonationCartViewHolder(DonationCartAdapter adapter, View view) {
        super(view);
        button = view.findViewById(R.id.btnRemove);
        title = view.findViewById(R.id.title);
        author = view.findViewById(R.id.author);
        publisher = view.findViewById(R.id.publisher);
        price = view.findViewById(R.id.price);
        cover = view.findViewById(R.id.cover);
    }
}
