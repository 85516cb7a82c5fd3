/* Part of the backend stand-in (see StubServer.java): the start-up paths (configuration, intro page, logos, profile, login by token). */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONObject;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StubServer s) {
        // the configuration; a maintenance message in the data turns it into a 400
        s.route("/api/wl/config", false, r -> {
            JSONObject config = s.data.getJSONObject("config");
            if (!config.optString("maintenance").isEmpty()) {
                return StubServer.fail(400, config.getString("maintenance"));
            }
            JSONObject reply = StubServer.ok();
            for (var keys = config.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!key.equals("maintenance") && !key.equals("intro")) {
                    reply.put(key, config.get(key));
                }
            }
            return reply;
        });
        s.raw("/api/wl/intro", r -> s.data.getJSONObject("config").getString("intro").getBytes(StandardCharsets.UTF_8));
        // the logos: a plain PNG
        s.raw("/api/wl/logo/", r -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            var graphics = image.createGraphics();
            graphics.setColor(Color.BLUE);
            graphics.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        });
        // the profile at start hands out a new token for the member
        s.route("/api/wl/profile", true, r -> {
            String token = "tok-" + UUID.randomUUID();
            r.user.put("token", token);
            boolean complete = !r.user.optString("nama").isEmpty() && !r.user.optString("phone").isEmpty()
                    && !r.user.optString("gender").isEmpty();
            return StubServer.ok().put("data", new JSONObject().put("url_foto", r.user.getString("url_foto"))
                    .put("token", token).put("profile_complete", complete ? "1" : "0"));
        });
        // the login again at start: the saved token and user name name the member
        s.route("/api/wl/loginToken", true, r -> {
            if (!r.user.getString("username").equals(r.params.get("user"))) {
                return StubServer.fail(400, "The user does not match the session");
            }
            JSONObject data = new JSONObject();
            for (String key : new String[]{"id_user", "username", "nama", "level", "tgl_berakhir", "url_foto", "token"}) {
                data.put(key, r.user.getString(key));
            }
            return StubServer.ok().put("data", data);
        });
    }
}
