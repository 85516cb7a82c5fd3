/*
 * A one-method callback that reports a current count against a total, both as long values.
 */
package helper;

public interface ProgressCallback {
    void onProgress(long current, long total);
}
