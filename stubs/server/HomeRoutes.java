/* Part of the backend stand-in (see StubServer.java): the home feed, category, publisher and news paths. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/wl/home", true, r -> {
            JSONObject home = s.data.getJSONObject("home");
            JSONArray rows = new JSONArray(), readers = new JSONArray(), users = s.data.getJSONArray("users");
            for (int i = 0; i < home.getJSONArray("homepage").length(); i++) {
                JSONObject row = home.getJSONArray("homepage").getJSONObject(i);
                rows.put(new JSONObject().put("title", row.getString("title")).put("data", books(s, row.getJSONArray("books"))));
            }
            for (int i = 0; i < users.length(); i++) {
                int read = BookRoutes.list(s, "loans", "id_user", users.getJSONObject(i).optString("id_user")).size();
                if (read > 0) readers.put(new JSONObject().put("nama", users.getJSONObject(i).optString("nama")).put("total_baca", read));
            }
            var sorted = new java.util.ArrayList<JSONObject>();
            for (int i = 0; i < readers.length(); i++) sorted.add(readers.getJSONObject(i));
            sorted.sort((a, b) -> b.optInt("total_baca") - a.optInt("total_baca"));
            return StubServer.ok().put("banner", section(s.data.getJSONArray("news")))
                    .put("top_reader", section(new JSONArray(sorted)))
                    .put("menu", new JSONObject().put("data_departemen", s.data.getJSONArray("categories")))
                    .put("recommended", section(books(s, home.getJSONArray("recommended"))))
                    .put("homepage", section(rows));
        });
        s.route("/api/wl/kategori", true, r -> StubServer.ok().put("data_departemen", s.data.getJSONArray("categories")));
        s.route("/api/wl/kontenKategori", true, r -> page(s, r, "id_kategori"));
        s.route("/api/wl/kontenPenerbit", true, r -> page(s, r, "id_penerbit"));
        s.route("/api/wl/detailBerita", true, r -> {
            var news = BookRoutes.list(s, "news", "id_berita", r.params.get("id_berita"));
            return news.isEmpty() ? StubServer.fail(404, "Berita tidak ditemukan") : StubServer.ok().put("data", news.get(0));
        });
    }

    static JSONObject section(JSONArray data) throws Exception {
        return new JSONObject().put("total", data.length()).put("data", data);
    }

    static JSONArray books(StubServer s, JSONArray ids) throws Exception {
        JSONArray found = new JSONArray();
        for (int i = 0; i < ids.length(); i++) BookRoutes.list(s, "books", "id_konten", ids.getString(i)).forEach(found::put);
        return found;
    }

    static JSONObject page(StubServer s, StubServer.Request r, String field) throws Exception {
        var found = BookRoutes.list(s, "books", field, r.params.get(field));
        int show = s.data.getJSONObject("home").getInt("page_size"), page = Integer.parseInt(r.params.getOrDefault("page", "1"));
        JSONArray data = new JSONArray();
        for (int i = (page - 1) * show; i < Math.min(found.size(), page * show); i++) data.put(found.get(i));
        return StubServer.ok().put("total", found.size()).put("show", show).put("count", data.length()).put("data", data);
    }
}
