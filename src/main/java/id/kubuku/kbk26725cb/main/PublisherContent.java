/*
 * Lists the books of one publisher a page at a time, on top of BookPage's shared list screen.
 * onCreate reads the publisher id and name from the extras, lets showList build the screen with
 * the name as its title, and adds a scroll listener to the book list; loadData requests the page
 * held in page and hands the reply to BookPageCallback.
 */
package id.kubuku.kbk26725cb.main;

import android.net.Uri;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.listener.BookPageCallback;
import app.listener.PublisherContentScrollListener;
import id.kubuku.kbk26725cb.R;

/** The books of one publisher, page by page. */
public class PublisherContent extends BookPage {
    public String idPenerbit;
    public FloatingActionButton floatingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        idPenerbit = getIntent().getStringExtra("id_penerbit");
        var manager = showList(R.layout.activity_publisher_content, getIntent().getStringExtra("nama_penerbit"));
        floatingButton = findViewById(R.id.floatingButton);
        floatingButton.setOnClickListener(v -> finish());
        ((RecyclerView) findViewById(R.id.bookList)).addOnScrollListener(new PublisherContentScrollListener(this, 2, manager));
        loadData(this);
    }

    public static void loadData(PublisherContent p) {
        // isLoading is set before the request goes out.
        p.isLoading = true;
        // Uri.encode escapes the id, so characters such as "&" or spaces cannot break the query
        // string.
        p.utils.getRequest("https://books.example/api/wl/kontenPenerbit?id_penerbit=" + Uri.encode(p.idPenerbit)
                + "&page=" + p.page, new BookPageCallback(p), null);
    }
}
