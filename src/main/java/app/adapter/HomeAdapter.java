/*
 * Builds the home feed: each row is an item_home_section whose "data" field holds a JSON array,
 * and each element becomes one item_home_entry. The row's numeric "type" picks the heading, the
 * image field, whether entries are tappable and, through open, which screen a tap starts.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Categories;
import id.kubuku.kbk26725cb.main.DetailBook;
import id.kubuku.kbk26725cb.main.DetailCategory;
import id.kubuku.kbk26725cb.main.NewsDetail;
import util.JsonUtils;

/** Home feed rows by "type" (banner 1, homepage 2, top readers 3, recommended 4, categories 5); entries open what they name. */
public final class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<HashMap<String, String>> items;
    public final Context context;
    public final JsonUtils utils;

    public HomeAdapter(ArrayList<HashMap<String, String>> items, Context context) {
        this.items = items;
        this.context = context;
        this.utils = new JsonUtils(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Parses "type" on every call, so each item needs a numeric "type" string, or parseInt
        // throws.
        return Integer.parseInt(items.get(position).get("type"));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All types share one layout; the type only changes how onBindViewHolder fills it.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        var item = items.get(position);
        int type = getItemViewType(position);
        TextView title = holder.itemView.findViewById(R.id.title);
        // Type 2 uses the row's own "title" and types 3 and 4 use fixed strings. Types 1, 5 and
        // any other number fall to the categories string, though type 1's heading is hidden next.
        title.setText(type == 2 ? item.get("title") : type == 3 ? context.getString(R.string.top_readers)
                : type == 4 ? context.getString(R.string.recommended) : context.getString(R.string.menu_categories));
        title.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        LinearLayout entries = holder.itemView.findViewById(R.id.entries);
        // Clears entries left by the previous bind of a recycled row, which would otherwise pile
        // up.
        entries.removeAllViews();
        try {
            var data = new JSONArray(item.get("data"));
            for (int i = 0; i < data.length(); i++) {
                var entry = data.getJSONObject(i);
                var view = LayoutInflater.from(context).inflate(R.layout.item_home_entry, entries, false);
                ((TextView) view.findViewById(R.id.label)).setText(entry.optString("judul",
                        entry.optString("nama_kategori", entry.optString("title", entry.optString("nama")))));
                ImageView image = view.findViewById(R.id.image);
                // Banners (type 1) take "pic_header" and all other types take "cover"; an empty
                // value hides the image.
                String picture = entry.optString(type == 1 ? "pic_header" : "cover");
                if (picture.isEmpty()) image.setVisibility(View.GONE);
                else utils.getPicasso().load(picture).placeholder(R.drawable.placeholder)
                        .fit().centerCrop().into(image);
                // Top readers (type 3) get no click handler; each other type starts the intent
                // that open builds for the entry.
                if (type != 3) view.setOnClickListener(v -> context.startActivity(open(type, entry)));
                entries.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 5 opens Categories with the nested "data" object as a string when the entry has one,
     * else DetailCategory. Types 2 and 4, and any other number, open DetailBook.
     */
    public Intent open(int type, JSONObject entry) {
        if (type == 1) return new Intent(context, NewsDetail.class).putExtra("id_berita", entry.optString("id_berita"));
        if (type == 5 && entry.has("data"))
            return new Intent(context, Categories.class).putExtra("data", entry.optJSONObject("data").toString());
        if (type == 5) return new Intent(context, DetailCategory.class).putExtra("id_kategori", entry.optString("id_kategori"))
                .putExtra("nama_kategori", entry.optString("nama_kategori"))
                .putExtra("data_sub_kategori", entry.optString("data_sub_kategori"));
        return new Intent(context, DetailBook.class).putExtra("id_konten", entry.optString("id_konten"));
    }
}
