/* Part of the backend stand-in (see StubServer.java): the book detail, borrowing, review, book request and file paths. */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

final class BookRoutes {
    static final int REVIEW_PAGE = 5;

    private BookRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/wl/cekAksesKonten", true, r -> {
            if (book(s, r) == null) {
                return StubServer.fail(404, "Buku tidak ditemukan");
            }
            boolean expired = LocalDate.parse(r.user.optString("tgl_berakhir", "9999-12-31")).isBefore(LocalDate.now());
            return expired ? StubServer.fail(403, "Masa keanggotaan Anda telah berakhir") : StubServer.ok();
        });
        s.route("/api/wl/detailKonten", true, r -> {
            JSONObject book = book(s, r);
            return book == null ? StubServer.fail(404, "Buku tidak ditemukan") : StubServer.ok().put("data", book);
        });
        s.route("/api/wl/ratingKonten", true, r -> {
            String id = r.params.get("id_konten");
            int sum = 0, rated = 0, mine = 0, read = 0;
            for (JSONObject review : list(s, "reviews", "id_konten", id)) {
                sum += review.optInt("rating");
                rated += review.has("rating") ? 1 : 0;
                mine += review.optString("id_user").equals(r.user.optString("id_user")) ? 1 : 0;
            }
            for (JSONObject loan : list(s, "loans", "id_konten", id)) {
                read += loan.optString("id_user").equals(r.user.optString("id_user")) ? 1 : 0;
            }
            return StubServer.ok().put("rate", rated == 0 ? 0 : Math.round((float) sum / rated)).put("total", mine).put("baca", read);
        });
        s.route("/api/wl/kontenTerkait", true, r -> {
            JSONObject book = book(s, r);
            JSONArray related = new JSONArray();
            for (JSONObject other : list(s, "books", "id_kategori", book == null ? null : book.optString("id_kategori"))) {
                if (!other.optString("id_konten").equals(book.optString("id_konten"))) {
                    related.put(other);
                }
            }
            return StubServer.ok().put("total", related.length()).put("data", related);
        });
        s.route("/api/wl/pinjamBuku", true, r -> {
            JSONObject book = book(s, r);
            if (book == null) {
                return StubServer.fail(404, "Buku tidak ditemukan");
            }
            int next = 1, held = 0;
            for (JSONObject loan : list(s, "loans", null, null)) {
                boolean mine = loan.optString("id_user").equals(r.user.optString("id_user"));
                if (mine && loan.optString("id_konten").equals(book.optString("id_konten"))) {
                    return StubServer.fail(409, "Buku ini sedang Anda pinjam");
                }
                held += mine ? 1 : 0;
                next = Math.max(next, Integer.parseInt("0" + loan.optString("id_pinjam").replaceAll("\\D", "")) + 1);
            }
            JSONObject config = s.data.optJSONObject("config");
            int max = config.optInt("max_konten");
            if (held >= max) {
                return StubServer.fail(403, "Anda sudah meminjam " + max + " buku, batas peminjaman tercapai");
            }
            String due = LocalDate.now().plusDays(config.optInt("max_hari", 7)).toString();
            JSONObject loan = new JSONObject().put("id_pinjam", String.valueOf(next)).put("id_konten", book.optString("id_konten"))
                    .put("id_user", r.user.optString("id_user")).put("tgl_balik", due);
            array(s, "loans").put(loan);
            return StubServer.ok().put("data", new JSONObject().put("id_pinjam", loan.optString("id_pinjam")).put("id", book.optString("id_konten"))
                    .put("judul_buku", book.optString("judul")).put("nama_penulis", book.optString("nama_penulis"))
                    .put("nama_penerbit", book.optString("nama_penerbit")).put("cover", book.optString("cover"))
                    .put("filename", book.optString("filename")).put("tgl_balik", due));
        });
        s.route("/api/wl/ulasanBukuAdd", true, r -> {
            String text = r.params.getOrDefault("ulasan", "").trim();
            if (book(s, r) == null || text.length() < 20) {
                return StubServer.fail(400, "Ulasan minimal 20 karakter");
            }
            array(s, "reviews").put(new JSONObject().put("id_konten", r.params.get("id_konten")).put("id_user", r.user.optString("id_user"))
                    .put("nama", r.user.optString("nama")).put("ulasan", text).put("tanggal", LocalDate.now().toString()));
            return StubServer.ok();
        });
        s.route("/api/wl/ulasanKonten", true, r -> {
            if (book(s, r) == null) {
                return StubServer.fail(404, "Buku tidak ditemukan");
            }
            java.util.List<JSONObject> reviews = list(s, "reviews", "id_konten", r.params.get("id_konten"));
            java.util.Collections.reverse(reviews);
            int from = (Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1"))) - 1) * REVIEW_PAGE;
            JSONArray page = new JSONArray();
            for (int i = from; i < Math.min(reviews.size(), from + REVIEW_PAGE); i++) {
                page.put(reviews.get(i));
            }
            return StubServer.ok().put("count", reviews.size()).put("show", page.length()).put("data", page);
        });
        s.route("/api/wl/requestBuku", true, r -> {
            JSONObject request = new JSONObject().put("id_user", r.user.optString("id_user"));
            for (String key : new String[]{"judul", "penulis", "penerbit", "tahun", "deskripsi"}) {
                if (r.params.getOrDefault(key, "").isBlank()) {
                    return StubServer.fail(400, "Semua kolom wajib diisi");
                }
                request.put(key, r.params.get(key).trim());
            }
            array(s, "book_requests").put(request);
            return StubServer.ok();
        });
        // Covers (and any other picture) are drawn on the fly; a book file is generated for a
        // filename of the catalogue only.
        s.raw("/files/", r -> {
            String name = r.path.substring("/files/".length());
            if (name.matches(".*\\.(png|jpe?g)")) {
                BufferedImage image = new BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = image.getGraphics();
                g.setColor(new Color(name.hashCode() & 0xFFFFFF));
                g.fillRect(0, 0, 60, 90);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
            JSONObject book = list(s, "books", "filename", name).get(0);
            return ("KBA " + book.optString("id_konten") + "\n" + book.optString("judul") + "\n" + book.optString("deskripsi")).getBytes(StandardCharsets.UTF_8);
        });
    }

    static JSONArray array(StubServer s, String key) throws Exception {
        if (!s.data.has(key)) {
            s.data.put(key, new JSONArray());
        }
        return s.data.getJSONArray(key);
    }

    /** The objects of data[key] whose field equals value (all of them when field is null). */
    static java.util.List<JSONObject> list(StubServer s, String key, String field, String value) throws Exception {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray items = array(s, key);
        for (int i = 0; i < items.length(); i++) {
            if (field == null || items.getJSONObject(i).optString(field).equals(value)) {
                found.add(items.getJSONObject(i));
            }
        }
        return found;
    }

    static JSONObject book(StubServer s, StubServer.Request r) throws Exception {
        java.util.List<JSONObject> books = list(s, "books", "id_konten", r.params.get("id_konten"));
        return books.isEmpty() ? null : books.get(0);
    }
}
