package id.kubuku.kbk26725cb.main;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.BookListAdapter;
import app.listener.PublisherContentCallback;
import app.listener.PublisherContentScrollListener;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** The books of one publisher, page by page. */
public class PublisherContent extends AppCompatActivity {
    public PublisherContent context;
    public JsonUtils utils;
    public String idPenerbit;
    public int page = 1, loadedCount, totalCount;
    public boolean isLoading;
    public FloatingActionButton floatingButton;
    public final ArrayList<HashMap<String, String>> books = new ArrayList<>();
    public BookListAdapter bookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publisher_content);
        context = this;
        utils = new JsonUtils(this);
        idPenerbit = getIntent().getStringExtra("id_penerbit");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("nama_penerbit"));
        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(v -> finish());
        RecyclerView bookList = findViewById(R.id.bookList);
        var manager = new LinearLayoutManager(this);
        bookList.setLayoutManager(manager);
        bookList.setAdapter(bookAdapter = new BookListAdapter(books, this));
        bookList.addOnScrollListener(new PublisherContentScrollListener(this, 2, manager));
        loadData(this);
    }

    public static void loadData(PublisherContent p) {
        p.isLoading = true;
        p.utils.getRequest("https://books.example/api/wl/kontenPenerbit?id_penerbit=" + Uri.encode(p.idPenerbit)
                + "&page=" + p.page, new PublisherContentCallback(p), null);
    }
}
