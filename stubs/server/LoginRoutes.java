/* Part of the backend stand-in (see StubServer.java): the login, Google sign-in, password reset, registration and loan sync paths. */
package server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginRoutes {
    private LoginRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/wl/executeLogin", false, r -> {
            JSONObject user = byEmail(s, r.params.get("user"));
            if (user == null || !user.optString("password").equals(r.params.get("pass"))) {
                return StubServer.fail(400, "Username atau password salah");
            }
            return session(user);
        });
        s.route("/api/wl/sosmedLoginReq", false, r -> StubServer.ok().put("state", UUID.randomUUID().toString()));
        s.route("/api/wl/sosmedLoginCheck", false, r -> {
            String email = r.params.getOrDefault("email", "").trim();
            if (email.isEmpty()) {
                return StubServer.fail(400, "Email tidak ada");
            }
            // The token's claims must name the same email; its signature key is the real server's.
            String[] jwt = r.params.getOrDefault("token", "").split("\\.");
            if (jwt.length != 3 || !email.equals(new JSONObject(new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8)).optString("email"))) {
                return StubServer.fail(400, "Token tidak sah");
            }
            JSONObject user = byEmail(s, email);
            // An account the library does not know yet is created from the signed-in one.
            return session(user != null ? user : add(s, r.params, r.params.get("nama"), null));
        });
        s.route("/api/wl/forgotPassword", false, r -> {
            String email = r.params.get("username");
            if (byEmail(s, email) == null) {
                return StubServer.fail(404, "Email " + email + " tidak terdaftar");
            }
            return StubServer.fail(200, "Tautan untuk mengatur ulang password telah dikirim ke " + email);
        });
        s.route("/api/wl/simpleRegistration", false, r -> registration(s, r.params));
        s.route("/api/wl/registration", false, r -> registration(s, r.params));
        s.route("/api/wl/mitra", true, r -> {
            JSONArray mitra = r.user.optJSONArray("mitra");
            return StubServer.ok().put("data", mitra == null ? new JSONArray() : mitra);
        });
        s.route("/api/wl/myLoans", true, r -> {
            JSONArray loans = new JSONArray();
            JSONArray all = s.data.optJSONArray("loans");
            JSONArray books = s.data.optJSONArray("books");
            for (int i = 0; all != null && i < all.length(); i++) {
                JSONObject loan = all.getJSONObject(i);
                for (int j = 0; books != null && j < books.length(); j++) {
                    JSONObject book = books.getJSONObject(j);
                    if (loan.optString("id_user").equals(r.user.optString("id_user"))
                            && book.optString("id_konten").equals(loan.optString("id_konten"))) {
                        loans.put(new JSONObject().put("id_pinjam", loan.optString("id_pinjam")).put("id", book.optString("id_konten"))
                                .put("judul_buku", book.optString("judul")).put("nama_penulis", book.optString("nama_penulis"))
                                .put("nama_penerbit", book.optString("nama_penerbit")).put("cover", book.optString("cover"))
                                .put("filename", book.optString("filename")).put("tgl_balik", loan.optString("tgl_balik")));
                    }
                }
            }
            return StubServer.ok().put("data", loans);
        });
    }

    static JSONObject byEmail(StubServer s, String email) {
        JSONArray users = s.data.optJSONArray("users");
        for (int i = 0; email != null && i < users.length(); i++) {
            if (email.trim().equalsIgnoreCase(users.optJSONObject(i).optString("username"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject session(JSONObject user) throws Exception {
        JSONObject data = new JSONObject();
        for (String key : new String[]{"id_user", "username", "nama", "level", "tgl_berakhir", "url_foto", "token"}) {
            data.put(key, user.optString(key));
        }
        return StubServer.ok().put("data", data);
    }

    /** A new member with a new token, a year of membership and every other field of the form. */
    static JSONObject add(StubServer s, Map<String, String> form, String name, String password) throws Exception {
        JSONArray users = s.data.optJSONArray("users");
        int id = 1;
        for (int i = 0; i < users.length(); i++) {
            id = Math.max(id, users.getJSONObject(i).optInt("id_user") + 1);
        }
        JSONObject user = new JSONObject();
        for (Map.Entry<String, String> field : form.entrySet()) {
            user.put(field.getKey(), field.getValue());
        }
        user.put("id_user", String.valueOf(id)).put("username", form.get("email").trim()).put("password", password)
                .put("nama", name).put("level", "member").put("tgl_berakhir", LocalDate.now().plusYears(1).toString())
                .put("url_foto", "").put("token", "tok-" + UUID.randomUUID());
        users.put(user);
        return user;
    }

    static JSONObject registration(StubServer s, Map<String, String> form) throws Exception {
        String email = form.getOrDefault("email", "");
        String password = form.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 8 || form.getOrDefault("fullname", "").isBlank()) {
            return StubServer.fail(400, "Data pendaftaran tidak lengkap");
        }
        if (byEmail(s, email) != null) {
            return StubServer.fail(409, "Email " + email + " sudah terdaftar");
        }
        JSONObject user = add(s, form, form.get("fullname"), password);
        return StubServer.fail(200, "Pendaftaran berhasil. Silakan login dengan email " + email).put("id", user.optString("id_user"));
    }
}
