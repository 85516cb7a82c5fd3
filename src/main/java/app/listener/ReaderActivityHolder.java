/*
 * Reader host implementation that only holds the offline reader activity.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.OfflineReader;

public final class ReaderActivityHolder implements ReaderHost {

    public final OfflineReader reader;

    public ReaderActivityHolder(OfflineReader reader) {
        this.reader = reader;
    }
}
