/* Part of the backend stand-in (see StubServer.java): the reading, stream, copy-quota and return paths. */
package server;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReaderRoutes {
    private ReaderRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/wl/bacaBuku", true, r -> {
            JSONObject book = BookRoutes.book(s, r);
            if (book == null) {
                return StubServer.fail(404, "Buku tidak ditemukan");
            }
            if ("lokal".equals(r.params.get("type")) && loan(s, r, "id_konten", book.optString("id_konten")) < 0) {
                return StubServer.fail(403, "Buku ini tidak sedang Anda pinjam");
            }
            JSONArray reads = BookRoutes.array(s, "reads");
            String id = "R" + (reads.length() + 1);
            reads.put(new JSONObject().put("id_baca", id).put("id_konten", book.optString("id_konten")).put("id_user", r.user.optString("id_user")));
            return StubServer.ok().put("id_baca", id).put("page_index", 0).put("page_offset", book.optInt("page_offset", 0))
                    .put("nama_anotasi", "-").put("file_anotasi", "-").put("copyTextInfo", 1).put("copyDaftarPustaka", 1).put("bacakan", 1)
                    .put("bahasa", book.optString("bahasa", "id")).put("jumlah_halaman", book.optInt("jumlah_halaman", 100))
                    .put("judul", book.optString("judul")).put("penulis", book.optString("nama_penulis")).put("penerbit", book.optString("nama_penerbit"))
                    .put("tahun_terbit", book.optString("tahun_terbit", "-")).put("isbn", book.optString("isbn", "-"))
                    .put("url", s.base() + "/api/wl/streamBuku/" + id);
        });
        s.raw("/api/wl/streamBuku/", r -> {
            String id = r.path.substring("/api/wl/streamBuku/".length());
            JSONObject read = BookRoutes.list(s, "reads", "id_baca", id).get(0);
            JSONObject book = BookRoutes.list(s, "books", "id_konten", read.optString("id_konten")).get(0);
            return ("KBA " + book.optString("id_konten") + "\n" + book.optString("judul") + "\n" + book.optString("deskripsi")).getBytes(StandardCharsets.UTF_8);
        });
        s.route("/api/wl/copyTextInfo", true, r -> {
            JSONObject quota = s.data.getJSONObject("copy_quota");
            JSONObject used = quota.getJSONObject("used");
            String key = r.user.optString("id_user") + ":" + r.params.get("id_konten");
            int left = quota.getInt("limit") - used.optInt(key);
            if ("input".equals(r.params.get("type"))) {
                if (left <= 0 || r.params.getOrDefault("text", "").isBlank()) {
                    return StubServer.fail(403, left <= 0 ? "Kuota kutipan habis" : "Teks kosong");
                }
                used.put(key, used.optInt(key) + 1);
                left--;
            }
            return StubServer.ok().put("sisa", left).put("halaman_copy", used.optInt(key));
        });
        s.route("/api/wl/kembalikanBuku", true, r -> {
            int i = loan(s, r, "id_pinjam", r.params.get("id_pinjam"));
            if (i < 0) {
                return StubServer.fail(404, "Peminjaman tidak ditemukan");
            }
            BookRoutes.array(s, "loans").remove(i);
            return StubServer.ok();
        });
        s.raw("/assets/index.html", r -> "<html><body><div id=\"reader\"></div></body></html>".getBytes(StandardCharsets.UTF_8));
    }

    static int loan(StubServer s, StubServer.Request r, String field, String value) throws Exception {
        JSONArray loans = BookRoutes.array(s, "loans");
        for (int i = 0; i < loans.length(); i++) {
            JSONObject loan = loans.getJSONObject(i);
            if (loan.optString(field).equals(value) && loan.optString("id_user").equals(r.user.optString("id_user"))) {
                return i;
            }
        }
        return -1;
    }
}
