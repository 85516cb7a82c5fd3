/* Part of the backend stand-in (see StubServer.java): the cart, voucher, payment, transaction and donation paths. */
package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class DonationRoutes {
    static final int DONOR_PAGE = 2;

    private DonationRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/wl/listTroli", true, r -> {
            JSONArray rows = new JSONArray();
            mine(s, "cart", r).forEach(rows::put);
            return StubServer.ok().put("total", cartTotal(s, r)).put("data", rows);
        });
        s.route("/api/wl/deleteTroli", true, r -> {
            for (JSONObject row : mine(s, "cart", r)) {
                if (row.optString("id_konten").equals(r.params.get("id_konten"))) {
                    remove(s.data.getJSONArray("cart"), row);
                    return StubServer.ok();
                }
            }
            return StubServer.fail(404, "Buku tidak ada di troli");
        });
        s.route("/api/wl/cekKodeVoucher2", true, r -> {
            int total = cartTotal(s, r), discount = discount(s, r.params.get("kode_voucher"), total);
            return total == 0 ? StubServer.fail(400, "Troli kosong")
                    : StubServer.ok().put("diskon", discount).put("total", total).put("total_diskon", discount).put("grand_total", total - discount);
        });
        s.route("/api/wl/paymentMethods", true, r -> {
            JSONArray methods = s.data.getJSONArray("payment_methods");
            return StubServer.ok().put("total", methods.length()).put("data", methods);
        });
        s.route("/api/wl/checkOutToken", true, r -> {
            JSONObject body = r.json == null ? new JSONObject() : r.json;
            String wanted = String.valueOf(body.optJSONArray("data"));
            JSONArray bought = new JSONArray();
            int subTotal = 0;
            for (JSONObject row : mine(s, "cart", r)) {
                if (wanted.contains("\"id_konten\":\"" + row.optString("id_konten") + "\"")) {
                    subTotal += row.getInt("harga") * row.getInt("qty");
                    bought.put(row);
                    remove(s.data.getJSONArray("cart"), row);
                }
            }
            return subTotal == 0 ? StubServer.fail(400, "Troli kosong")
                    : create(s, r, "DONASI_BELI", bought, subTotal, discount(s, body.optString("kode_voucher"), subTotal), body.optString("id_payment"));
        });
        s.route("/api/wl/checkOutTokenDonasiPoin", true, r -> {
            int value = Integer.parseInt("0" + r.params.getOrDefault("nilai", "").replaceAll("\\D", ""));
            return value <= 0 ? StubServer.fail(400, "Nilai donasi tidak valid")
                    : create(s, r, "DONASI_POIN", new JSONArray().put(new JSONObject()), value, 0, r.params.get("id_payment"));
        });
        s.route("/api/wl/listTransaksi", true, r -> {
            JSONArray rows = new JSONArray();
            for (JSONObject tx : mine(s, "transactions", r)) {
                if (tx.optString("status").equals(r.params.get("status"))) {
                    rows.put(tx);
                }
            }
            return StubServer.ok().put("total", rows.length()).put("data", rows);
        });
        s.route("/api/wl/detailTransaksi", true, r -> {
            for (JSONObject tx : mine(s, "transactions", r)) {
                if (tx.optString("id").equals(r.params.get("id"))) {
                    JSONObject payment = tx.optJSONObject("payment");
                    return StubServer.ok().put("jenis", tx.get("jenis")).put("data", tx.get("data")).put("cara_bayar", tx.opt("cara_bayar"))
                            .put("payment", payment == null ? JSONObject.NULL : new JSONObject(payment.toString()).put("status", tx.getInt("status")));
                }
            }
            return StubServer.fail(404, "Transaksi tidak ditemukan");
        });
        s.route("/api/wl/listDonatur", true, r -> {
            JSONArray donors = s.data.getJSONArray("donors"), rows = new JSONArray();
            int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
            for (int i = (page - 1) * DONOR_PAGE; i < Math.min(donors.length(), page * DONOR_PAGE); i++) {
                rows.put(donors.get(i));
            }
            return StubServer.ok().put("total", donors.length()).put("show", rows.length()).put("data", rows);
        });
        s.route("/api/wl/detailDonatur", true, r -> {
            JSONArray donors = s.data.getJSONArray("donors");
            for (int i = 0; i < donors.length(); i++) {
                if (donors.getJSONObject(i).optString("id").equals(r.params.get("id"))) {
                    return StubServer.ok().put("data", donors.get(i));
                }
            }
            return StubServer.fail(404, "Donatur tidak ditemukan");
        });
    }

    static List<JSONObject> mine(StubServer s, String key, StubServer.Request r) throws Exception {
        JSONArray all = s.data.getJSONArray(key);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString("id_user").equals(r.user.optString("id_user"))) {
                rows.add(all.getJSONObject(i));
            }
        }
        return rows;
    }

    static void remove(JSONArray array, Object item) {
        for (int i = array.length() - 1; i >= 0; i--) {
            if (array.opt(i) == item) {
                array.remove(i);
            }
        }
    }

    static int cartTotal(StubServer s, StubServer.Request r) throws Exception {
        int total = 0;
        for (JSONObject row : mine(s, "cart", r)) {
            total += row.getInt("harga") * row.getInt("qty");
        }
        return total;
    }

    static int discount(StubServer s, String code, int total) throws Exception {
        JSONArray vouchers = s.data.getJSONArray("vouchers");
        for (int i = 0; i < vouchers.length(); i++) {
            JSONObject v = vouchers.getJSONObject(i);
            if (v.getString("kode").equalsIgnoreCase(String.valueOf(code).trim())) {
                return v.getInt("nominal") > 0 ? Math.min(v.getInt("nominal"), total) : (int) Math.round(total * v.getDouble("persen") / 100);
            }
        }
        return 0;
    }

    static JSONObject create(StubServer s, StubServer.Request r, String type, JSONArray rows, int subTotal, int discount, String paymentId) throws Exception {
        JSONArray methods = s.data.getJSONArray("payment_methods"), all = s.data.getJSONArray("transactions");
        for (int i = 0; i < methods.length(); i++) {
            JSONObject method = methods.getJSONObject(i);
            if (method.optString("id_payment").equals(paymentId)) {
                int fee = method.getInt("fee"), grandTotal = subTotal - discount + fee;
                String po = String.format("PO-%04d", all.length() + 1);
                for (int j = 0; j < rows.length(); j++) {
                    rows.getJSONObject(j).put("sub_total", subTotal).put("total_harga", subTotal).put("diskon_rupiah", discount);
                }
                JSONObject request = new JSONObject().put("finish_redirect_url", "https://donasi.library.example/pembayaran/" + po)
                        .put("transaction_details", new JSONObject().put("order_id", po).put("gross_amount", grandTotal))
                        .put("item_details", new JSONArray().put(new JSONObject().put("id", "admin-fee").put("price", fee)))
                        .put("enabled_payments", new JSONArray().put(method.getString("provider")));
                all.put(new JSONObject().put("id", String.valueOf(all.length() + 1)).put("id_user", r.user.optString("id_user")).put("jenis", type)
                        .put("status", 0).put("nomor_po", po).put("tanggal", LocalDate.now().toString()).put("grand_total", grandTotal)
                        .put("cara_bayar", request.toString()).put("data", rows));
                // The token is made from the order number here, and the Snap request saved in
                // cara_bayar is never sent to the payment gateway; a real Snap token is issued by
                // the Midtrans API in answer to such a request.
                return StubServer.ok().put("token", "snap-" + po).put("nomor_po", po).put("grand_total", grandTotal);
            }
        }
        return StubServer.fail(400, "Metode pembayaran tidak valid");
    }
}
