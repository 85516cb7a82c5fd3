/*
 * A one-method callback that hands a single String result to its implementer.
 */
package dialog;

public interface QrScanCallback {
    void onQrScanned(String qrResult);
}
