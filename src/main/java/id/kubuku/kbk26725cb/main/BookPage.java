package id.kubuku.kbk26725cb.main;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import app.listener.BookListAdapter;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** A list of books loaded page by page (a category's or a publisher's), as BookPageCallback fills it. */
public abstract class BookPage extends AppCompatActivity {
    public Context context;
    public JsonUtils utils;
    public int page = 1, loadedCount, totalCount;
    public boolean isLoading;
    public final ArrayList<HashMap<String, String>> books = new ArrayList<>();
    public BookListAdapter bookAdapter;

    /** Lays out the screen with its title and book list; returns the list's layout manager. */
    LinearLayoutManager showList(int layout, String title) {
        setContentView(layout);
        context = this;
        utils = new JsonUtils(this);
        ((TextView) findViewById(R.id.title)).setText(title);
        RecyclerView bookList = findViewById(R.id.bookList);
        var manager = new LinearLayoutManager(this);
        bookList.setLayoutManager(manager);
        bookList.setAdapter(bookAdapter = new BookListAdapter(books, this));
        return manager;
    }
}
