/*
 * Lists the books of one category, with the category id and title read from the launching intent.
 * onCreate builds the list through the inherited showList, hooks a scroll listener that gets this
 * activity and the returned layout manager, then loads the first page. loadData marks the activity
 * as loading and requests the current page; a BookPageCallback handles the reply.
 */
package id.kubuku.kbk26725cb.main;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.BookPageCallback;
import app.listener.DetailCategoryScrollListener;
import id.kubuku.kbk26725cb.R;

/** The books of one category, page by page. */
public class DetailCategory extends BookPage {
    public String idKategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idKategori = getIntent().getStringExtra("id_kategori");
        var manager = showList(R.layout.activity_detail_category, getIntent().getStringExtra("nama_kategori"));
        ((RecyclerView) findViewById(R.id.bookList)).addOnScrollListener(new DetailCategoryScrollListener(this, 2, manager));
        loadData(this);
    }

    public static void loadData(DetailCategory c) {
        c.isLoading = true;
        // The category id is URI-encoded so characters such as & or spaces stay inside the
        // id_kategori value; page is appended as it stands.
        c.utils.getRequest("https://books.example/api/wl/kontenKategori?id_kategori=" + Uri.encode(c.idKategori)
                + "&page=" + c.page, new BookPageCallback(c), null);
    }
}
