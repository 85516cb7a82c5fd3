/*
 * Posts copied text to the copy-info endpoint. It records the content id, the total page count and
 * a page label worked out from the reader's current page and offset. QuoteCopyResponseHandler gets
 * the reply and the same label.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.ContentReader;

import okhttp3.FormBody;
import util.JsonUtils;

public final class CopyTextRunner implements Runnable {
    public final ContentReader reader;
    public final String text;

    public CopyTextRunner(ContentReader reader, String text) {
        this.reader = reader;
        this.text = text;
    }

    @Override
    public final void run() {
        String page;
        // Pages before pageOffset use the label from JsonUtils.formatPageNumber. Later pages are
        // numbered from the offset: with an offset of 4, current page 10 becomes "6".
        if(this.reader.currentPage < this.reader.pageOffset) {
            page = JsonUtils.formatPageNumber(this.reader.currentPage);
        }else{
            page = String.valueOf(this.reader.currentPage - this.reader.pageOffset);
        }

        FormBody body = new FormBody.Builder()
                .add("id_konten", this.reader.bookId)
                .add("type", "input")
                .add("total", String.valueOf(this.reader.totalCount))
                .add("page", page)
                .add("text", this.text)
                .build();
        // No dialog is passed, so no progress is shown while the request runs.
        this.reader.utils.post("https://books.example/api/wl/copyTextInfo", body, new QuoteCopyResponseHandler(this, page), null);
    }
}
