package id.kubuku.kbk26725cb.main;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.BookListAdapter;
import app.listener.DetailCategoryCallback;
import app.listener.DetailCategoryScrollListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** The books of one category, page by page. */
public class DetailCategory extends AppCompatActivity {
    public DetailCategory context;
    public JsonUtils utils;
    public String idKategori;
    public int page = 1, loadedCount, totalCount;
    public boolean isLoading;
    public final ArrayList<HashMap<String, String>> books = new ArrayList<>();
    public BookListAdapter bookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_category);
        context = this;
        utils = new JsonUtils(this);
        idKategori = getIntent().getStringExtra("id_kategori");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("nama_kategori"));
        RecyclerView bookList = findViewById(R.id.bookList);
        var manager = new LinearLayoutManager(this);
        bookList.setLayoutManager(manager);
        bookList.setAdapter(bookAdapter = new BookListAdapter(books, this));
        bookList.addOnScrollListener(new DetailCategoryScrollListener(this, 2, manager));
        loadData(this);
    }

    public static void loadData(DetailCategory c) {
        c.isLoading = true;
        c.utils.getRequest("https://books.example/api/wl/kontenKategori?id_kategori=" + Uri.encode(c.idKategori)
                + "&page=" + c.page, new DetailCategoryCallback(c), null);
    }
}
