package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.DetailCategory;

import java.util.HashMap;

/**
 * Opens the category screen for one entry. Values are cast to String, so a non-String value
 * throws, and a missing key is passed as a null extra.
 */
public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final HashMap map;

    public CategoryClickListener(CategoryAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public final void onClick(View view) {
        var adapter = this.adapter;
        var categoryPage = new Intent(adapter.context, DetailCategory.class);
        var map = this.map;
        categoryPage.putExtra("id_kategori", (String) map.get("id_kategori"));
        categoryPage.putExtra("nama_kategori", (String) map.get("nama_kategori"));
        // The sub-category data is passed on as a string, not parsed here.
        categoryPage.putExtra("data_sub_kategori", (String) map.get("data_sub_kategori"));
        adapter.context.startActivity(categoryPage);
    }
}
