/*
 * Binds a list of category maps to RecyclerView rows. onCreateViewHolder inflates
 * category_list_item into a CategoryViewHolder. onBindViewHolder sets the row title from the
 * "nama_kategori" entry and attaches a CategoryClickListener that carries that row's map. The row
 * count is the size of the list passed in.
 */
package app.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * RecyclerView Adapter untuk daftar kategori.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<HashMap<String, String>> items;
    public final Context context;

    public CategoryAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        HashMap<String, String> item = items.get(position);
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder
        // instances.
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;

        try {

            String namaKategori = item.get("nama_kategori");

            holder.title.setText(namaKategori);

            holder.container.setOnClickListener(new CategoryClickListener(this, item));

        } catch (Exception e) {
            // An exception while binding is only printed. A recycled row then keeps the text and
            // listener it had before.
            e.printStackTrace();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.category_list_item, parent, false);
        return new CategoryViewHolder(itemView);
    }
}
