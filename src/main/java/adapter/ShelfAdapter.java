/*
 * Binds the books in the OfflineShelf activity's books list into item_shelf_book rows. Read opens
 * OfflineReader on the downloaded file, and return hands the book to OfflineShelf.returnBook.
 */
package adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.BookViewHolder;
import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.OfflineReader;
import id.kubuku.kbk26725cb.main.OfflineShelf;

import java.io.File;

/** The offline shelf's rows: cover from the local file, read and return buttons. */
public final class ShelfAdapter extends RecyclerView.Adapter<BookViewHolder> {
    /**
     * Supplies the books list, the Picasso instance and the Context for intents, so the adapter
     * works only inside this activity.
     */
    public final OfflineShelf shelf;

    public ShelfAdapter(OfflineShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shelf_book, parent, false));
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        var book = shelf.books.get(position);
        holder.titleView.setText(book.get("title"));
        holder.authorView.setText(book.get("author"));
        holder.publisherView.setText(book.get("publisher"));
        // "cover" is a local file path, not a URL, and no fit or crop is applied here, unlike
        // RowAdapter and BookListAdapter.
        shelf.utils.getPicasso().load(new File(book.get("cover"))).placeholder(R.drawable.placeholder).into(holder.coverView);
        // The reader gets an absolute path: "filename" resolved inside the app's files directory,
        // e.g. "b.pdf" becomes the files directory plus "/b.pdf".
        holder.readButton.setOnClickListener(v -> shelf.startActivity(new Intent(shelf, OfflineReader.class).putExtra("id_konten", book.get("id_konten"))
                .putExtra("title", book.get("title")).putExtra("file", new File(shelf.getFilesDir(), book.get("filename")).toString())));
        holder.returnButton.setOnClickListener(v -> OfflineShelf.returnBook(shelf, book));
    }

    @Override
    public int getItemCount() {
        return shelf.books.size();
    }
}
