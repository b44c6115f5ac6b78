// Server stand-in (not the real server): the paths of the app shell (version check and the APK download, home page
// adverts, my info, logout, feedback, messages, help and share pages). Tables: versions, adverts, messages (a user's
// messages, newest first: status WD unread / YD read, sendTime epoch ms), feedbacks (what was sent).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class ShellRoutes {

    static final int PAGE = 5;
    static final String HOST = "http://www.finance-app.example";

    private ShellRoutes() {
    }

    static void register() {
        // The latest release of the client type ("1" = Android) in the versions table; isNew "1" when it is newer than
        // the version the app sends. t5129 is the release: F01 id, F02 version, F03 type, F04 notes, F05 download URL
        // (UpdateInfo.setF05 → downloadUrl), F06 release date.
        StubServer.route("/app/base/checkVersion.htm", p -> {
            JSONObject latest = null;
            for (Object row : State.table("versions")) {
                JSONObject release = (JSONObject) row;
                if (release.getString("type").equals(p.get("type"))
                        && (latest == null || newer(release.getString("version"), latest.getString("version")))) {
                    latest = release;
                }
            }
            if (latest == null) {
                return Answers.ok("isNew", "0");
            }
            JSONObject answer = new JSONObject(true);
            answer.put("F01", latest.getString("id"));
            answer.put("F02", latest.getString("version"));
            answer.put("F03", latest.getString("type"));
            answer.put("F04", latest.getString("notes"));
            answer.put("F05", latest.getString("url"));
            answer.put("F06", latest.getString("date"));
            return Answers.ok("isNew", newer(latest.getString("version"), p.get("version")) ? "1" : "0", "t5129", answer);
        });
        StubServer.route("/app/base/download/App-Android.apk", p -> Answers.file(
                "stand-in APK of the server stand-in".getBytes("UTF-8"), "application/vnd.android.package-archive"));
        // The adverts in table order; downloadUrl is the picture, F04 the page it links to.
        StubServer.route("/app/index/index.htm", p -> {
            JSONArray adverts = new JSONArray();
            for (Object row : State.table("adverts")) {
                JSONObject advert = (JSONObject) row;
                adverts.add(row("F01", advert.getString("F01"), "F03", advert.getString("F03"), "F04", advert.getString("F04"),
                        "downloadUrl", HOST + "/app/upload/advert.png?id=" + advert.getString("F01"), "F11", advert.getString("F11")));
            }
            return Answers.ok("advertisements", adverts);
        });
        // An advert's picture: a small PNG of its colour.
        StubServer.route("/app/upload/advert.png", p -> {
            JSONObject advert = State.find("adverts", "F01", p.get("id"));
            if (advert == null) {
                return Answers.fail("no such picture");
            }
            BufferedImage image = new BufferedImage(16, 8, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 16 * 8; i++) {
                image.setRGB(i % 16, i / 16, Integer.parseInt(advert.getString("color"), 16));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return Answers.file(png.toByteArray(), "image/png");
        });
        // What the account pages show: the balance and what the user holds (InvestRoutes.holdings): frozen while a product
        // still raises money, principal and interest to come back once held, and what came back; the real-name state,
        // bound cards and unread messages.
        StubServer.loggedIn("/app/user/info/getMyInfo.htm", (p, user) -> {
            String id = user.getString("id");
            List<JSONObject> holdings = InvestRoutes.holdings(user);
            BigDecimal balance = user.getBigDecimal("balance"), frozen = InvestRoutes.total(holdings, null, "1", "out");
            BigDecimal held = InvestRoutes.total(holdings, null, "2", "out"), earned = InvestRoutes.total(holdings, null, null, "received");
            int unread = 0;
            for (JSONObject message : rows("messages", "userId", id)) {
                unread += "WD".equals(message.getString("status")) ? 1 : 0;
            }
            BigDecimal total = balance.add(frozen).add(held);
            JSONObject info = row("F01", id, "F02", user.getString("accountName"), "F04", user.getString("phone"),
                    "F12", user.getString("avatar"), "zsy", money(earned), "zhye", money(balance), "dsbj", money(held),
                    "dslx", money(InvestRoutes.total(holdings, null, null, "coming")), "ysbj", money(InvestRoutes.total(holdings, null, null, "back")),
                    "yslx", money(earned), "djje", money(frozen), "yxzc", money(total),
                    "sbzc", money(InvestRoutes.total(holdings, "sb", null, "out")), "zzc", money(total));
            String realName = user.getString("realName");
            JSONObject rz = row("F03", realName, "F04", user.getString("idCard"), "F05", realName.isEmpty() ? "WRZ" : "TG");
            return Answers.ok("userInfo", info, "userRzInfo", rz, "bankCardCount", String.valueOf(rows("bankCards", "userId", id).size()),
                    "aqdj", realName.isEmpty() ? "低" : "高", "unReadCount", String.valueOf(unread));
        });
        StubServer.loggedIn("/app/user/logout.htm", (p, user) -> {
            user.put("token", "");
            return Answers.ok("resultMsg", "注销成功");
        });
        StubServer.route("/app/base/addFeedback.htm", p -> {
            if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                return Answers.fail("请输入反馈内容");
            }
            State.table("feedbacks").add(row("id", State.newId(), "content", p.get("content"), "contact", p.get("contact"),
                    "version", p.get("version"), "type", p.get("type"), "model", p.get("model")));
            return Answers.ok("resultMsg", "提交成功");
        });
        // A page of the user's messages after the one whose id is lastId (the first page without one).
        StubServer.loggedIn("/app/user/info/getUserMessage.htm", (p, user) -> {
            List<JSONObject> all = rows("messages", "userId", user.getString("id"));
            int from = 0;
            for (int i = 0; p.get("lastId") != null && i < all.size(); i++) {
                from = all.get(i).getString("id").equals(p.get("lastId")) ? i + 1 : from;
            }
            JSONArray page = new JSONArray();
            page.addAll(all.subList(from, Math.min(from + PAGE, all.size())));
            return Answers.ok("messages", page, "isMore", from + PAGE < all.size() ? "1" : "0");
        });
        StubServer.loggedIn("/app/user/info/deleteMessage.htm", (p, user) -> {
            JSONObject message = own(p, user);
            if (message == null) {
                return Answers.fail("消息不存在");
            }
            State.table("messages").remove(message);
            return Answers.ok("resultMsg", "删除成功");
        });
        StubServer.loggedIn("/app/user/info/updateMessageStatus.htm", (p, user) -> {
            JSONObject message = own(p, user);
            if (message == null) {
                return Answers.fail("消息不存在");
            }
            message.put("status", "YD");
            return Answers.ok();
        });
        String[] help = {"注册与登录", "充值与提现", "投资理财", "账户安全"};
        for (int i = 0; i < help.length; i++) {
            String title = help[i];
            StubServer.route("/app/help/" + (i + 1) + ".htm", p -> page(title, "<p>本页为示例帮助内容。</p>"));
        }
        StubServer.route("/app/download.htm", p -> page("下载示例理财",
                "<p><a href=\"" + HOST + "/app/base/download/App-Android.apk\">下载安卓客户端</a></p>"));
    }

    /** Whether version a ("1.2.3") is newer than b; a missing b counts as older than anything. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d > 0;
            }
        }
        return false;
    }

    private static JSONObject own(java.util.Map<String, String> p, JSONObject user) {
        JSONObject message = State.find("messages", "id", p.get("id"));
        return message != null && message.getString("userId").equals(user.getString("id")) ? message : null;
    }

    private static List<JSONObject> rows(String table, String field, String value) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object row : State.table(table)) {
            if (value.equals(((JSONObject) row).getString(field))) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    private static Answers.Bytes page(String title, String body) {
        return Answers.file(("<html><head><meta charset=\"UTF-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JSONObject row(Object... namesAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }
}
