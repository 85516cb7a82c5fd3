/*
 * Shows books from items in item_book_row rows through the shared BookViewHolder, with each
 * "cover" URL loaded by Picasso and cropped to fit. A tap anywhere on the row starts DetailBook
 * with that book's "id_konten".
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DetailBook;
import util.JsonUtils;

/**
 * Book rows (cover, title, author, publisher) of a category or publisher; a tap opens the book.
 */
public final class BookListAdapter extends RecyclerView.Adapter<BookViewHolder> {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final JsonUtils utils;

    public BookListAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
        // Built once so every bind reuses it rather than making one per row.
        this.utils = new JsonUtils(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BookViewHolder holder, int position) {
        var item = items.get(position);
        holder.titleView.setText(item.get("judul"));
        holder.authorView.setText(item.get("nama_penulis"));
        holder.publisherView.setText(item.get("nama_penerbit"));
        utils.getPicasso().load(item.get("cover")).placeholder(R.drawable.placeholder)
                .fit().centerCrop().into(holder.coverView);
        // The lambda captures this bind's item, so a tap opens the book the row currently shows.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                new Intent(context, DetailBook.class).putExtra("id_konten", item.get("id_konten"))));
    }

    @Override
    public final BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored context rather than the parent's.
        return new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_book_row, parent, false));
    }
}
