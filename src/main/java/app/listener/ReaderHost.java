package app.listener;

/** What a ReaderJsBridge serves: ReaderActivityHolder (offline) or LocalReaderPayload (local). */
public interface ReaderHost {
}
