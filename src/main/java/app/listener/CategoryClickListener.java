/*
 * Starts the category detail activity for the category a list entry was bound to. It copies the
 * entry's id, name and sub-category data from its string map into the intent extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.DetailCategory;

import java.util.HashMap;

/**
 * Opens the category screen for one entry. A missing key is passed as a null extra.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final HashMap<String, String> map;

    public CategoryClickListener(CategoryAdapter adapter, HashMap<String, String> map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        var categoryPage = new Intent(adapter.context, DetailCategory.class);
        categoryPage.putExtra("id_kategori", map.get("id_kategori"));
        categoryPage.putExtra("nama_kategori", map.get("nama_kategori"));
        // The sub-category data is sent as the one string stored in the map, not as a structured
        // extra.
        categoryPage.putExtra("data_sub_kategori", map.get("data_sub_kategori"));
        // The activity is started from the adapter's context, so no result comes back to this
        // listener.
        adapter.context.startActivity(categoryPage);
    }
}
