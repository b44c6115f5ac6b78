// Server stand-in (not the real server): the paths of the shop area (goods, buy records, comments, orders and their
// payment, delivery addresses, the area list) and the goods' pictures. Tables: goods, goodTypes, comments, orders,
// addresses, areas. An order's state is the type the order list asks for: "1" 抢购中, "2" 待发货, "3" 待付款,
// "4" 已发货, "5" 已付款; a new order is "3", paying it makes it "5". Lists come in pages of PAGE rows after the row
// whose cursor field equals lastId, with isMore "1" while more remain.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

final class ShopRoutes {

    static final int PAGE = 3;
    /** priceRange "1" … "5": the lower bounds of the 价格 options after 默认; each ends where the next begins. */
    private static final int[] PRICES = {0, 700, 1600, 2000, 3000, 4000};

    private ShopRoutes() {
    }

    static void register() {
        // goodType: a category id (F01 of goodType.htm), "0" or empty = all; rushType: WLG, MSG …; keyword in the name;
        // priceRange "1"…"5" as PRICES; sort "1" sold count, "2" comments, "3" price up, "4" price down, else by id.
        StubServer.route("/app/shop/goodsList.htm", p -> {
            List<JSONObject> rows = rows("goods", good -> (blank(p.get("goodType")) || "0".equals(p.get("goodType"))
                    || p.get("goodType").equals(good.getString("goodType")))
                    && (blank(p.get("rushType")) || p.get("rushType").equals(good.getString("rushType")))
                    && (blank(p.get("keyword")) || good.getString("F02").contains(p.get("keyword")))
                    && inPriceRange(good.getBigDecimal("F07"), p.get("priceRange")));
            String sort = p.get("sort") == null ? "" : p.get("sort");
            Comparator<JSONObject> order = "1".equals(sort) ? Comparator.comparing((JSONObject g) -> -g.getIntValue("F04"))
                    : "2".equals(sort) ? Comparator.comparing((JSONObject g) -> -rows("comments",
                    c -> c.getString("goodsId").equals(g.getString("F01"))).size())
                    : "3".equals(sort) ? Comparator.comparing((JSONObject g) -> g.getBigDecimal("F07"))
                    : "4".equals(sort) ? Comparator.comparing((JSONObject g) -> g.getBigDecimal("F07")).reversed()
                    : Comparator.comparing((JSONObject g) -> g.getIntValue("F01"));
            rows.sort(order);
            return page(rows, "F01", p.get("lastId"), "goodInfos", good -> {
                JSONObject row = pick(good, "F01", "F02", "F07", "F09", "lowPrice", "rushType");
                row.put("currentTime", String.valueOf(System.currentTimeMillis()));
                row.put("thumbUrl", "http://www.app-host.example" + good.getJSONArray("pics").getString(0).substring(4));
                return row;
            });
        });
        // The categories under pid (top level when pid is empty).
        StubServer.route("/app/shop/goodType.htm", p -> Answers.ok("t6822s", new JSONArray(new ArrayList<Object>(
                rows("goodTypes", type -> type.getString("F03").equals(blank(p.get("pid")) ? "0" : p.get("pid")))))));
        StubServer.route("/app/shop/detail.htm", p -> {
            JSONObject good = State.find("goods", "F01", p.get("id"));
            if (good == null) {
                return Answers.fail("商品不存在");
            }
            JSONObject info = pick(good, "F01", "F02", "F03", "F04", "F06", "F07", "F08", "F09", "F10", "goodType",
                    "rushType", "color", "jdPrice", "yhdPrice", "ymxPrice", "gmPrice", "snPrice", "lowPrice", "deliverTime",
                    "introduction");
            info.put("pic", good.getJSONArray("pics").getString(0).substring(4));
            info.put("currentTime", String.valueOf(System.currentTimeMillis()));
            JSONArray pictures = new JSONArray();
            for (Object pic : good.getJSONArray("pics")) {
                pictures.add(new JSONObject().fluentPut("F04", pic));
            }
            return Answers.ok("goodInfo", info, "t6415s", pictures);
        });
        // Buy records of a good: its orders, newest first; cursor orderId.
        StubServer.route("/app/shop/recordList.htm", p -> {
            List<JSONObject> orders = rows("orders", o -> o.getString("goodId").equals(p.get("id")));
            orders.sort(Comparator.comparing((JSONObject o) -> -o.getLongValue("orderId")));
            return page(orders, "orderId", p.get("lastId"), "goodRecords", o -> {
                JSONObject row = pick(o, "orderId");
                row.put("username", State.user(o.getString("userId")).getString("accountName"));
                row.put("money", o.getString("amount"));
                row.put("rushTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.getLongValue("time"))));
                row.put("isSuccess", "3".equals(o.getString("state")) ? "未付款" : "成功");
                return row;
            });
        });
        // Comments of a good, newest first. Only the first request names the good (goodsId); a next page names only the
        // last comment shown (lastId = its F06), whose good it goes on with; a request naming neither gets all comments.
        StubServer.route("/app/shop/commentList.htm", p -> {
            JSONObject last = State.find("comments", "F06", p.get("lastId"));
            String goodId = last != null ? last.getString("goodsId") : p.get("goodsId");
            List<JSONObject> comments = rows("comments", c -> blank(goodId) || c.getString("goodsId").equals(goodId));
            comments.sort(Comparator.comparing((JSONObject c) -> c.getString("F06")).reversed());
            return page(comments, "F06", p.get("lastId"), "result", c -> {
                JSONObject row = pick(c, "F06", "name", "F05", "F04");
                row.put("goodsName", State.find("goods", "F01", c.getString("goodsId")).getString("F02"));
                return row;
            });
        });
        // The balance (F01), the overdue flag, the amount invested and the user's addresses (default first).
        StubServer.loggedIn("/app/user/info/shopGetAccountInfo.htm", (p, user) -> Answers.ok("accountInfo",
                new JSONObject().fluentPut("F01", money(user.getBigDecimal("balance"))),
                "isYuqi", "N", "tzAmount", "0.00", "t6343s", addressRows(addresses(user))));
        // An order of num pieces of a good on sale (started, not sold out) to one of the user's addresses; gmMoney must
        // be price × num. isinvoice "S" needs an invoiceTitle.
        StubServer.loggedIn("/app/shop/submitOrder.htm", (p, user) -> {
            JSONObject good = State.find("goods", "F01", p.get("goodId"));
            JSONObject address = State.find("addresses", "F01", p.get("addressId"));
            int num = p.get("num") != null && p.get("num").matches("\\d{1,4}") ? Integer.parseInt(p.get("num")) : 0;
            if (good == null || num < 1) {
                return Answers.fail("商品或数量有误");
            }
            if (!"YFB".equals(good.getString("F06")) || good.getLongValue("F08") > System.currentTimeMillis()) {
                return Answers.fail("该商品当前不在抢购中");
            }
            if (address == null || !address.getString("userId").equals(user.getString("id"))) {
                return Answers.fail("请选择收货地址");
            }
            BigDecimal amount = good.getBigDecimal("F07").multiply(BigDecimal.valueOf(num));
            if (p.get("gmMoney") == null || !p.get("gmMoney").matches("\\d+(\\.\\d+)?")
                    || amount.compareTo(new BigDecimal(p.get("gmMoney"))) != 0) {
                return Answers.fail("订单金额有误");
            }
            if ("S".equals(p.get("isinvoice")) && blank(p.get("invoiceTitle"))) {
                return Answers.fail("请填写发票抬头");
            }
            JSONObject order = new JSONObject(true);
            order.put("orderId", State.newId());
            order.put("userId", user.getString("id"));
            order.put("goodId", good.getString("F01"));
            order.put("num", String.valueOf(num));
            order.put("attribute", p.get("attribute"));
            order.put("addressId", address.getString("F01"));
            order.put("amount", money(amount));
            order.put("invoiceTitle", "S".equals(p.get("isinvoice")) ? p.get("invoiceTitle") : null);
            order.put("state", "3");
            order.put("time", String.valueOf(System.currentTimeMillis()));
            State.table("orders").add(order);
            return Answers.ok("orderId", order.getString("orderId"), "resultMsg", "订单已生成");
        });
        // Pays one of the user's unpaid orders: "BALANCE" takes the amount from the balance and marks the order paid
        // (empty tn); "UNIONPAY" answers a transaction number for the UnionPay plug-in and leaves the order unpaid (the
        // payment service is not rebuilt).
        StubServer.loggedIn("/app/shop/shopPurchase.htm", (p, user) -> {
            JSONObject order = State.find("orders", "orderId", p.get("orderId"));
            if (order == null || !order.getString("userId").equals(user.getString("id"))) {
                return Answers.fail("订单不存在");
            }
            if (!"3".equals(order.getString("state"))) {
                return Answers.fail("该订单已支付");
            }
            BigDecimal amount = order.getBigDecimal("amount");
            if ("BALANCE".equals(p.get("paymentInstitution"))) {
                if (user.getBigDecimal("balance").compareTo(amount) < 0) {
                    return Answers.fail("账户余额不足");
                }
                user.put("balance", user.getBigDecimal("balance").subtract(amount));
                order.put("state", "5");
                FundsRoutes.movement(user, "消费", BigDecimal.ZERO, amount, "商城订单 " + State.find("goods", "F01", order.getString("goodId")).getString("F02"));
                return Answers.ok("tn", "", "resultMsg", "支付成功");
            }
            if ("UNIONPAY".equals(p.get("paymentInstitution"))) {
                order.put("tn", "TN" + State.newId());
                return Answers.ok("tn", order.getString("tn"));
            }
            return Answers.fail("不支持该支付方式");
        });
        // The user's orders in the state type, newest first; cursor orderId; planId is the good's id.
        StubServer.loggedIn("/app/user/shop/userOrder.htm", (p, user) -> {
            List<JSONObject> orders = rows("orders", o -> o.getString("userId").equals(user.getString("id"))
                    && o.getString("state").equals(p.get("type")));
            orders.sort(Comparator.comparing((JSONObject o) -> -o.getLongValue("orderId")));
            return page(orders, "orderId", p.get("lastId"), "orderInfos", o -> {
                JSONObject good = State.find("goods", "F01", o.getString("goodId"));
                JSONObject row = pick(o, "orderId");
                row.put("planId", good.getString("F01"));
                row.put("name", good.getString("F02"));
                row.put("minMoney", o.getString("amount"));
                row.put("addMoney", good.getString("F07"));
                row.put("maxMoney", o.getString("amount"));
                row.put("startTime", o.getString("time"));
                row.put("endTime", good.getString("F09"));
                return row;
            });
        });
        StubServer.loggedIn("/app/user/account/myAddress.htm", (p, user) ->
                page(addresses(user), "F01", p.get("lastId"), "t6343s", ShopRoutes::addressRow));
        StubServer.loggedIn("/app/user/account/setDefaultAddress.htm", (p, user) -> {
            JSONObject address = ownAddress(p, user);
            if (address == null) {
                return Answers.fail("地址不存在");
            }
            for (JSONObject a : addresses(user)) {
                a.put("F05", a == address ? "S" : "F");
            }
            return Answers.ok("resultMsg", "设置成功");
        });
        StubServer.loggedIn("/app/user/account/deleteAddress.htm", (p, user) -> {
            JSONObject address = ownAddress(p, user);
            if (address == null) {
                return Answers.fail("地址不存在");
            }
            State.table("addresses").remove(address);
            return Answers.ok("resultMsg", "删除成功");
        });
        // A new address in a known area; isDefault "S" makes it the only default.
        StubServer.loggedIn("/app/user/account/addAddress.htm", (p, user) -> {
            if (State.find("areas", "F01", p.get("areaId")) == null) {
                return Answers.fail("请选择省份");
            }
            if (blank(p.get("name")) || blank(p.get("address"))) {
                return Answers.fail("收货人和详细地址不能为空");
            }
            if (p.get("phone") == null || !p.get("phone").matches("1\\d{10}")) {
                return Answers.fail("手机号格式不正确");
            }
            boolean isDefault = "S".equals(p.get("isDefault"));
            if (isDefault) {
                for (JSONObject a : addresses(user)) {
                    a.put("F05", "F");
                }
            }
            JSONObject address = new JSONObject(true);
            address.put("F01", State.newId());
            address.put("userId", user.getString("id"));
            address.put("F02", p.get("name"));
            address.put("F03", p.get("phone"));
            address.put("F04", p.get("address"));
            address.put("F05", isDefault ? "S" : "F");
            address.put("areaId", p.get("areaId"));
            State.table("addresses").add(address);
            return Answers.ok("resultMsg", "添加成功");
        });
        // The areas of a level (type SHENG, SHI or XIAN) under the area id (provinces: id empty).
        StubServer.route("/app/base/areaInfo.htm", p -> Answers.ok("citys", new JSONArray(new ArrayList<Object>(
                rows("areas", a -> a.getString("type").equals(p.get("type"))
                        && a.getString("pid").equals(p.get("id") == null ? "" : p.get("id")))))));
        // The goods' pictures, "/app/upload/x.png" in the data, served as /upload/x.png on every host.
        for (JSONObject good : rows("goods", g -> true)) {
            for (Object pic : good.getJSONArray("pics")) {
                StubServer.route(pic.toString().substring(4), p -> Answers.file(picture(pic.hashCode()), "image/png"));
            }
        }
    }

    static boolean blank(String text) {
        return text == null || text.isEmpty();
    }

    private static boolean inPriceRange(BigDecimal price, String range) {
        if (blank(range) || !range.matches("[1-5]")) {
            return true;
        }
        int i = Integer.parseInt(range);
        return price.compareTo(BigDecimal.valueOf(PRICES[i - 1])) >= 0 && price.compareTo(BigDecimal.valueOf(PRICES[i])) < 0;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    private static List<JSONObject> rows(String table, Predicate<JSONObject> filter) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object row : State.table(table)) {
            if (filter.test((JSONObject) row)) {
                rows.add((JSONObject) row);
            }
        }
        return rows;
    }

    private static List<JSONObject> addresses(JSONObject user) {
        List<JSONObject> rows = rows("addresses", a -> a.getString("userId").equals(user.getString("id")));
        rows.sort(Comparator.comparing((JSONObject a) -> "S".equals(a.getString("F05")) ? 0 : 1));
        return rows;
    }

    private static JSONObject addressRow(JSONObject address) {
        return pick(address, "F01", "F02", "F03", "F04", "F05");
    }

    private static JSONArray addressRows(List<JSONObject> addresses) {
        JSONArray rows = new JSONArray();
        for (JSONObject address : addresses) {
            rows.add(addressRow(address));
        }
        return rows;
    }

    private static JSONObject ownAddress(Map<String, String> p, JSONObject user) {
        JSONObject address = State.find("addresses", "F01", p.get("addressId"));
        return address != null && address.getString("userId").equals(user.getString("id")) ? address : null;
    }

    private static JSONObject pick(JSONObject row, String... names) {
        JSONObject picked = new JSONObject(true);
        for (String name : names) {
            picked.put(name, row.get(name));
        }
        return picked;
    }

    /** The page after the row whose cursor field is lastId (from the start when lastId is empty or unknown). */
    private static JSONObject page(List<JSONObject> rows, String cursor, String lastId,
            String key, Function<JSONObject, JSONObject> shown) {
        int from = 0;
        for (int i = 0; !blank(lastId) && i < rows.size(); i++) {
            if (lastId.equals(rows.get(i).getString(cursor))) {
                from = i + 1;
            }
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < Math.min(from + PAGE, rows.size()); i++) {
            page.add(shown.apply(rows.get(i)));
        }
        return Answers.ok(key, page, "isMore", from + PAGE < rows.size() ? "1" : "0");
    }

    /** A small solid PNG whose colour follows the seed. */
    private static byte[] picture(int seed) {
        try {
            BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    image.setRGB(x, y, 0x404040 | (seed & 0xbfbfbf));
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
