/*
 * Drives the book detail screen against the stub server's seeded "books" data: details and related
 * books, borrowing with its limits and downloads, reviews, the paged review list, and book
 * requests. Tests change server.data between steps to steer what the next request returns. They
 * then wait on view visibility to know that an asynchronous load has finished.
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.DetailBookRefreshListener;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.main.BookRequest;
import id.kubuku.kbk26725cb.main.ContentReader;
import id.kubuku.kbk26725cb.main.DetailBook;
import id.kubuku.kbk26725cb.main.PublisherContent;
import id.kubuku.kbk26725cb.main.ReviewPage;
import id.kubuku.kbk26725cb.utilities.CoverDownloader;
import id.kubuku.kbk26725cb.utilities.KBADownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import util.JsonUtils;

public class BookTest extends AppTestBase {
    /**
     * Returns the live JSONObject held by the server, so a put on it changes what later requests
     * return.
     */
    JSONObject book(int i) throws Exception {
        return server.data.getJSONArray("books").getJSONObject(i);
    }

    DetailBook open(String id) {
        // Waits until loadingView is gone. That happens after a failed load too, and the
        // unknown-id case below relies on it.
        DetailBook a = Robolectric.buildActivity(DetailBook.class, new Intent(context, DetailBook.class).putExtra("id_konten", id)).setup().get();
        waitFor(() -> a.loadingView.getVisibility() == View.GONE);
        return a;
    }

    @Test
    public void detailShowsTheBookItsRatingAndRelatedBooks() throws Exception {
        login();
        JSONObject b = book(0);
        // Gives book 1 the category of book 0, so the related list is not empty. The next
        // assertions check that the book on screen is left out of its own related list.
        book(1).put("id_kategori", b.getString("id_kategori"));
        DetailBook a = open(b.getString("id_konten"));
        waitFor(() -> !a.relatedBooks.isEmpty());
        assertEquals(b.getString("judul"), a.titleText.getText().toString());
        assertEquals(b.getString("nama_penulis"), a.authorText.getText().toString());
        assertTrue(a.relatedBooks.stream().noneMatch(m -> m.get("id_konten").equals(b.optString("id_konten"))));
        // The rate prompt stays hidden here; the review test only sees it after a borrow followed
        // by refreshReviews.
        assertEquals(View.GONE, a.ratePrompt.getVisibility());
        a.publisherText.performClick();
        // Each click is checked right after it because nextStarted consumes intents in order.
        Intent publisher = nextStarted();
        assertEquals(PublisherContent.class.getName(), publisher.getComponent().getClassName());
        assertEquals(b.getString("id_penerbit"), publisher.getStringExtra("id_penerbit"));
        a.findViewById(R.id.readOnline).performClick();
        assertEquals(ContentReader.class.getName(), nextStarted().getComponent().getClassName());
        a.findViewById(R.id.readBorrowed).performClick();
        assertEquals(b.getString("id_konten"), nextStarted().getStringExtra("id_konten"));

        // Moving book 0 to a category no other book has, then refreshing, empties the related
        // list, so relatedLayout hides.
        b.put("id_kategori", "alone");
        new DetailBookRefreshListener(a).onRefresh();
        waitFor(() -> a.relatedLayout.getVisibility() == View.GONE);
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());

        // An id matching no book shows the error layout with the not-found text instead of
        // content.
        DetailBook missing = open("no-such-book");
        assertEquals(View.VISIBLE, missing.errorLayout.getVisibility());
        assertEquals("Buku tidak ditemukan", missing.errorMessage.getText().toString());
    }

    @Test
    public void borrowSavesTheLoanStartsDownloadsAndIsRefusedTwice() throws Exception {
        login();
        ArrayList<String> shelf = new ArrayList<>();
        // Records every shelf broadcast; a successful borrow must send exactly one.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                shelf.add(i.getAction());
            }
        }, new IntentFilter("BROADCAST_SHELF"));
        DetailBook a = open(book(0).getString("id_konten"));
        a.findViewById(R.id.borrow).performClick();
        waitFor(() -> a.successView.getVisibility() == View.VISIBLE);
        assertEquals("[BROADCAST_SHELF]", shelf.toString());
        assertEquals(1, server.data.getJSONArray("loans").length());
        assertTrue(new JsonUtils(context).hasOfflineBooks());
        // Each getNextStartedService call consumes one service start: first the cover download,
        // then a second service whose filename extra is the book's file.
        assertEquals(CoverDownloader.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
        assertEquals(book(0).getString("filename"), shadowOf(context).getNextStartedService().getStringExtra("filename"));

        // Borrowing a book already on loan is refused with the already-borrowed message.
        DetailBook again = open(book(0).getString("id_konten"));
        again.findViewById(R.id.borrow).performClick();
        waitFor(() -> again.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Buku ini sedang Anda pinjam", again.errorMessage.getText().toString());

        JSONObject other = book(1);
        // Creating the book file and a cover file named after the last path segment of the cover
        // URL (for example ".../img/c2.png" gives "c2.png") makes the borrow start no download
        // service, as checked at 196.
        new File(context.getFilesDir(), other.getString("filename")).createNewFile();
        String cover = other.getString("cover");
        new File(context.getFilesDir(), cover.substring(cover.lastIndexOf('/') + 1)).createNewFile();
        DetailBook third = open(other.getString("id_konten"));
        third.findViewById(R.id.borrow).performClick();
        waitFor(() -> third.successView.getVisibility() == View.VISIBLE);
        assertNull(shadowOf(context).getNextStartedService());

        // a third loan reaches the config's max_konten ("3"): a fourth is refused
        server.data.getJSONArray("loans").put(new JSONObject().put("id_pinjam", "9").put("id_konten", book(2).getString("id_konten")).put("id_user", "1"));
        // The server now holds three loans, so this borrow is refused with the limit message.
        DetailBook fourth = open(book(3).getString("id_konten"));
        fourth.findViewById(R.id.borrow).performClick();
        waitFor(() -> fourth.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Anda sudah meminjam 3 buku, batas peminjaman tercapai", fourth.errorMessage.getText().toString());
        assertEquals(3, server.data.getJSONArray("loans").length());
        // The local borrow table has only the two loans made through the app; the loan added
        // directly to server data never reaches it.
        assertEquals(2, DatabaseUtils.queryNumEntries(new DatabaseHelper(context).getReadableDatabase(), "borrow"));
        assertNull(shadowOf(context).getNextStartedService());
    }

    @Test
    public void downloadersFetchCoverAndBookFile() throws Exception {
        login();
        JSONObject b = book(0);
        File cover = new File(context.getFilesDir(), "cover.png");
        // The services are driven directly with distinct start ids 1 and 2, and both write into
        // the files directory.
        Robolectric.buildService(CoverDownloader.class, new Intent().putExtra("coverURL", b.getString("cover"))
                .putExtra("coverFile", cover.toString())).create().startCommand(0, 1);
        Robolectric.buildService(KBADownloader.class, new Intent().putExtra("filename", b.getString("filename"))
                .putExtra("id_konten", b.getString("id_konten"))).create().startCommand(0, 2);
        File file = new File(context.getFilesDir(), b.getString("filename"));
        // Both files are written in the background, so the test waits until each is non-empty. The
        // book file's text contains the title.
        waitFor(() -> cover.length() > 0 && file.length() > 0);
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains(b.getString("judul")));
    }

    @Test
    public void reviewNeedsTwentyCharactersAndHidesThePrompt() throws Exception {
        login();
        DetailBook a = open(book(0).getString("id_konten"));
        a.findViewById(R.id.borrow).performClick();
        waitFor(() -> a.successView.getVisibility() == View.VISIBLE);
        // refreshReviews is static and takes the activity; after a borrow it shows the rate
        // prompt.
        DetailBook.refreshReviews(a);
        waitFor(() -> a.ratePrompt.getVisibility() == View.VISIBLE);
        a.findViewById(R.id.writeReview).performClick();
        EditText input = a.inputDialog.findViewById(R.id.reviewInput);
        // "Too short" has 9 characters, under twenty, so the input shows validate_review_text and
        // the dialog stays open.
        input.setText("Too short");
        a.inputDialog.findViewById(R.id.send).performClick();
        assertEquals(a.getString(R.string.validate_review_text), String.valueOf(input.getError()));
        assertTrue(a.inputDialog.isShowing());
        // This text has 28 characters, so the review is sent and appears in the server's reviews.
        input.setText("A fine book that reads well.");
        a.inputDialog.findViewById(R.id.send).performClick();
        waitFor(() -> server.data.optJSONArray("reviews").toString().contains("reads well"));
        // Forcing the prompt visible proves that the next refresh hides it once the member has
        // reviewed.
        a.ratePrompt.setVisibility(View.VISIBLE);
        DetailBook.refreshReviews(a);
        waitFor(() -> a.ratePrompt.getVisibility() == View.GONE);
    }

    @Test
    public void reviewPageLoadsPageByPageAndRetries() throws Exception {
        login();
        DetailBook a = open(book(0).getString("id_konten"));
        a.findViewById(R.id.allReviews).performClick();
        Intent intent = nextStarted();
        ReviewPage p = Robolectric.buildActivity(ReviewPage.class, intent).setup().get();
        // The first page (5 of 6) leaves the list's end in view, so its scroll listener asks for page 2.
        waitFor(() -> p.totalCount > 5 && p.items.size() == p.totalCount);
        // A page index of 2 shows that exactly one more page was requested.
        assertEquals(2, p.pageIndex);

        // "x9" matches no book at first. After book 1 is given that id, retry reissues the request
        // and the content shows.
        ReviewPage bad = Robolectric.buildActivity(ReviewPage.class, new Intent().putExtra("id_konten", "x9")).setup().get();
        waitFor(() -> bad.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Buku tidak ditemukan", bad.errorMessage.getText().toString());
        book(1).put("id_konten", "x9");
        bad.retryButton.performClick();
        waitFor(() -> bad.contentView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookRequestNeedsEveryFieldAndClearsTheForm() throws Exception {
        login();
        BookRequest a = Robolectric.buildActivity(BookRequest.class).setup().get();
        a.titleInput.setText("Laskar Pelangi");
        // With only the title filled, the server's required-fields message appears.
        a.findViewById(R.id.send).performClick();
        waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals("Semua kolom wajib diisi", a.errorMessage.getText().toString());
        for (TextView field : new TextView[]{a.authorInput, a.publisherInput, a.yearInput, a.descriptionInput}) {
            // Filling every remaining field lets the request through; the form is then cleared and
            // the server's book_requests keeps the title.
            field.setText("2005");
        }
        a.findViewById(R.id.send).performClick();
        waitFor(() -> a.contentView.getVisibility() == View.VISIBLE);
        assertEquals("", a.titleInput.getText().toString());
        assertEquals("Laskar Pelangi", server.data.getJSONArray("book_requests").getJSONObject(0).getString("judul"));
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }
}
