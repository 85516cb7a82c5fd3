package app.listener;

/** The local reader's side of a ReaderJsBridge: the read reply's callback. */
public final class LocalReaderPayload implements ReaderHost {
    public final LocalReaderCallback callback;

    public LocalReaderPayload(LocalReaderCallback callback) {
        this.callback = callback;
    }
}
