/* Part of the backend stand-in (see StubServer.java): the profile, password, reading-partner (links in "partners", found by the users' "qr") and integration ("apps") paths. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class ProfileRoutes {
    static final int PAGE_SIZE = 10;

    private ProfileRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/wl/getBiodata", true, r -> StubServer.ok().put("data", new JSONObject()
                .put("nama", r.user.optString("nama")).put("phone", r.user.optString("phone")).put("gender", r.user.optString("gender"))));
        s.route("/api/wl/updateBiodata", true, r -> {
            if (r.params.getOrDefault("nama", "").trim().isEmpty()) {
                return StubServer.fail(400, "The name is required");
            }
            for (String key : new String[]{"nama", "phone", "gender"}) {
                r.user.put(key, r.params.getOrDefault(key, r.user.optString(key)));
            }
            return StubServer.ok();
        });
        s.route("/api/wl/updatePasswordSimple", true, r -> {
            if (r.params.getOrDefault("new_pass", "").isEmpty()) {
                return StubServer.fail(400, "The new password is required");
            }
            r.user.put("password", r.params.get("new_pass"));
            return StubServer.ok();
        });
        s.route("/api/wl/getFriendList", true, r -> {
            JSONArray mine = new JSONArray();
            JSONArray links = s.data.getJSONArray("partners");
            for (int i = 0; i < links.length(); i++) {
                if (links.getJSONObject(i).getString("id_user").equals(r.user.getString("id_user"))) {
                    JSONObject friend = user(s, "id_user", links.getJSONObject(i).getString("id_friend"));
                    mine.put(new JSONObject().put("id_friend", friend.getString("id_user"))
                            .put("nama", friend.getString("nama")).put("qr", friend.getString("qr")));
                }
            }
            int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
            JSONArray data = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.length(), page * PAGE_SIZE); i++) {
                data.put(mine.get(i));
            }
            return StubServer.ok().put("data", data).put("total", mine.length());
        });
        s.route("/api/wl/addFriendList", true, r -> {
            JSONObject friend = user(s, "qr", r.params.get("qr"));
            if (friend == null) {
                return StubServer.fail(404, "The QR code is not recognised");
            }
            if (friend == r.user) {
                return StubServer.fail(400, "That is your own QR code");
            }
            if (link(s, r.user, friend.getString("id_user")) >= 0) {
                return StubServer.fail(409, friend.getString("nama") + " is already your reading partner");
            }
            s.data.getJSONArray("partners").put(new JSONObject().put("id_user", r.user.getString("id_user"))
                    .put("id_friend", friend.getString("id_user")));
            return StubServer.ok();
        });
        s.route("/api/wl/deleteFriendlist", true, r -> {
            JSONObject friend = user(s, "id_user", r.params.get("id_friend"));
            int at = friend == null ? -1 : link(s, r.user, friend.getString("id_user"));
            if (at < 0 || !friend.getString("qr").equals(r.params.get("qr"))) {
                return StubServer.fail(404, "Not one of your reading partners");
            }
            s.data.getJSONArray("partners").remove(at);
            return StubServer.ok();
        });
        s.route("/api/wl/getIntegrasi", true, r -> StubServer.ok().put("data", s.data.getJSONArray("apps")));
    }

    static JSONObject user(StubServer s, String key, String value) throws Exception {
        JSONArray users = s.data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optString(key).equals(value)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    static int link(StubServer s, JSONObject user, String friendId) throws Exception {
        JSONArray links = s.data.getJSONArray("partners");
        for (int i = 0; i < links.length(); i++) {
            JSONObject l = links.getJSONObject(i);
            if (l.getString("id_user").equals(user.getString("id_user")) && l.getString("id_friend").equals(friendId)) {
                return i;
            }
        }
        return -1;
    }
}
