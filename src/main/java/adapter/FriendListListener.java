/*
 * Callback through which a partner row's remove button hands over that partner's qr and id.
 */
package adapter;

public interface FriendListListener {
    void onRemove(String qr, String friendId);
}
