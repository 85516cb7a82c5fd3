/*
 * Form for asking the library to add a book, with title, author, publisher, year and description
 * fields plus content, error and progress views. onCreate only binds these views into public
 * fields. It hands the activity to BookRequestSubmitter for the send button and to
 * BookRequestCloseListener for close, and sends no request itself.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.BookRequestCloseListener;
import app.listener.BookRequestSubmitter;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

public class BookRequest extends AppCompatActivity {
    public BookRequest context;
    public JsonUtils utils;
    public EditText titleInput, authorInput, publisherInput, yearInput, descriptionInput;
    /**
     * Typed as plain View, so the listeners can toggle visibility but have no subclass-specific
     * calls.
     */
    public View contentView, errorLayout, progressBar;
    public TextView errorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_request);
        context = this;
        utils = new JsonUtils(this);
        titleInput = findViewById(R.id.titleInput);
        authorInput = findViewById(R.id.authorInput);
        publisherInput = findViewById(R.id.publisherInput);
        yearInput = findViewById(R.id.yearInput);
        descriptionInput = findViewById(R.id.descriptionInput);
        contentView = findViewById(R.id.content);
        errorLayout = findViewById(R.id.error);
        errorMessage = findViewById(R.id.errorMessage);
        progressBar = findViewById(R.id.progress);
        findViewById(R.id.send).setOnClickListener(new BookRequestSubmitter(this));
        findViewById(R.id.close).setOnClickListener(new BookRequestCloseListener(this));
    }
}
