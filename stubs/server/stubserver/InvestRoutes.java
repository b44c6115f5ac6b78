// Server stand-in (not the real server): the paths of the invest area. Tables: projects (plans; list types 0-3 are plan
// types F07 "1"-"4") and bids (list type 4), both F01 id, F02 name, F03 amount, F04 left, F05 rate, F06 state, F10 months,
// F11 days, F13 repay method, F16 unit ("S" days), F17 least amount, security, times as days from the server's start;
// investments: one row per purchase (kind plan/bid, product, amount, earned, paid periods; applyId/price while offered
// for transfer, list type 5; endTime/returned once ended). A purchase is applying (1) while its product raises money,
// held (2) after, ended (3) once it has an endTime. Each path that moves money writes the user's statement movement and
// trade record (FundsRoutes).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class InvestRoutes {

    static final int PAGE = 3;
    static final long DAY = 86400000L;
    /** Leaving a 连计划 at once costs this share of the principal (罚息). */
    static final BigDecimal PENALTY = new BigDecimal("0.005");
    static final String[] PLAN_NAMES = {"等额本息", "按月付息", "到期还本付息", "循环投资"};
    static final String[] PLAN_KEYS = {"F01", "F02", "F03", "F05", "F06", "F07", "F08", "F09", "F10", "F11", "F13", "F14",
            "F15", "F16", "F17"};
    static final String[] BID_KEYS = {"F01", "F02", "F03", "F05", "F06", "F07", "F08", "F10", "F11", "F13", "F16", "F17",
            "serviceRate", "manageRate", "overdueRate", "introduce"};

    private InvestRoutes() {
    }

    static void register() {
        // One list type, filtered by the indexes of the rate / horizon / security options (0 = all), a page after lastId.
        StubServer.route("/app/financial/list.htm", p -> {
            int type = number(p.get("type")).intValue();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : rows(type == 5 ? "investments" : type == 4 ? "bids" : "projects")) {
                JSONObject product = type == 5 ? product(row) : row;
                if ((type == 5 ? row.containsKey("applyId") : type == 4 || row.getString("F07").equals(String.valueOf(type + 1)))
                        && matches(product, p)) {
                    rows.add(row);
                }
            }
            String idKey = type == 5 ? "applyId" : "F01";
            JSONArray items = new JSONArray();
            for (JSONObject row : page(rows, idKey, p.get("lastId"))) {
                items.add(type == 5 ? row("F01", row.getString("applyId"), "F03", money(row.get("price")), "F11",
                        product(row).getString("F02"), "dsbx", money(value(row)), "type", "S") : info(row, type < 4));
            }
            return Answers.ok(type < 4 ? "planInfos" : type == 4 ? "bidInfos" : "debtInfos", items, "isMore", more(rows, idKey, p.get("lastId")));
        });
        // Types 0-3: the plan of that id; 4: the bid; 5: the bid of the debt offered under that transfer id.
        StubServer.route("/app/financial/detail.htm", p -> {
            boolean plan = number(p.get("type")).intValue() < 4;
            JSONObject debt = "5".equals(p.get("type")) ? find("investments", "applyId", p.get("id")) : null;
            JSONObject product = find(plan ? "projects" : "bids", "F01", debt != null ? debt.getString("product") : p.get("id"));
            return product == null ? Answers.fail("项目不存在") : Answers.ok(plan ? "planInfo" : "bidInfo", info(product, plan));
        });
        // The purchases of a plan (types 0-3) or bid (4, 5), newest first.
        StubServer.route("/app/financial/recordList.htm", p -> {
            String kind = number(p.get("type")).intValue() < 4 ? "plan" : "bid";
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : rows("investments")) {
                if (kind.equals(row.getString("kind")) && row.getString("product").equals(p.get("id"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.getLong("time").compareTo(a.getLong("time")));
            JSONArray records = new JSONArray();
            for (JSONObject row : page(rows, "id", p.get("lastId"))) {
                String name = State.user(row.getString("userId")).getString("accountName");
                records.add(row("F01", row.getString("id"), "id", row.getString("id"), "username", name.charAt(0) + "***",
                        "amount", money(row.get("amount")), "time", row.getString("time")));
            }
            return Answers.ok("tzRecords", records, "isMore", more(rows, "id", p.get("lastId")));
        });
        StubServer.loggedIn("/app/user/info/getAccountInfo.htm", (p, user) -> {
            BigDecimal invested = BigDecimal.ZERO;
            for (JSONObject row : mine(user, "plan")) {
                invested = row.getString("product").equals(p.get("planId")) ? invested.add(row.getBigDecimal("amount")) : invested;
            }
            return Answers.ok("accountInfo", row("F01", money(user.get("balance"))), "isYuqi",
                    user.getBooleanValue("overdue") ? "Y" : "N", "tzAmount", money(invested));
        });
        // Invest: the product must be open; at least its least amount, not above what is left nor above the balance.
        StubServer.loggedIn("/app/financial/buyProject.htm", (p, user) -> {
            int type = number(p.get("type")).intValue();
            JSONObject product = type < 4 ? find("projects", "F01", p.get("planId")) : type == 4 ? find("bids", "F01", p.get("bidId")) : null;
            if (product == null) {
                return Answers.fail("请选择要投资的项目");
            }
            if (!(type < 4 ? "YFB" : "TBZ").equals(product.getString("F06")) || product.getLong("F08") > System.currentTimeMillis()) {
                return Answers.fail("该项目当前不可投资");
            }
            if (user.getBooleanValue("overdue")) {
                return Answers.fail("您有逾期未还的借款，暂不能投资");
            }
            BigDecimal amount = number(p.get("gmMoney")), left = product.getBigDecimal("F04"), balance = user.getBigDecimal("balance");
            if (amount.compareTo(product.getBigDecimal("F17")) < 0) {
                return Answers.fail("投资金额不能低于起投金额" + money(product.get("F17")) + "元");
            }
            if (amount.compareTo(left) > 0) {
                return Answers.fail("投资金额不能超过剩余可投金额" + money(left) + "元");
            }
            if (amount.compareTo(balance) > 0) {
                return Answers.fail("可用余额不足，请先充值");
            }
            user.put("balance", balance.subtract(amount));
            product.put("F04", left.subtract(amount));
            if (left.compareTo(amount) == 0) {
                product.put("F06", type < 4 ? "YSX" : "DFK");
            }
            State.table("investments").add(row("id", State.newId(), "userId", user.getString("id"), "kind", type < 4 ? "plan" : "bid",
                    "product", product.getString("F01"), "amount", amount, "time", System.currentTimeMillis(), "earned", 0, "paid", 0));
            FundsRoutes.movement(user, "投资", BigDecimal.ZERO, amount, product.getString("F02"));
            FundsRoutes.trade(user, "1", product.getString("F02"), amount, "code", type < 4 ? "0" : "1", "type",
                    type < 4 ? product.getString("F07") : "4", "status", "CG");
            return Answers.ok("resultMsg", "投资成功");
        });
        // Buy a debt offered for transfer: the buyer pays the price to the seller and holds the debt from now on.
        StubServer.loggedIn("/app/financial/buyDebt.htm", (p, user) -> {
            JSONObject debt = find("investments", "applyId", p.get("applyId"));
            if (debt == null) {
                return Answers.fail("该债权已被购买或已撤销转让");
            }
            if (debt.getString("userId").equals(user.getString("id"))) {
                return Answers.fail("不能购买自己转让的债权");
            }
            BigDecimal price = debt.getBigDecimal("price"), balance = user.getBigDecimal("balance");
            if (price.compareTo(balance) > 0) {
                return Answers.fail("可用余额不足，请先充值");
            }
            JSONObject seller = State.user(debt.getString("userId"));
            seller.put("balance", seller.getBigDecimal("balance").add(price));
            user.put("balance", balance.subtract(price));
            String title = product(debt).getString("F02");
            FundsRoutes.movement(user, "投资", BigDecimal.ZERO, price, "购买债权 " + title);
            FundsRoutes.trade(user, "1", title, price, "code", "2", "type", "4", "status", "CG");
            FundsRoutes.movement(seller, "回款", price, BigDecimal.ZERO, "债权转让 " + title);
            FundsRoutes.trade(seller, "2", title, price, "code", "2", "type", "4", "status", "CG");
            transferEnded(debt, "YZR");
            debt.put("userId", user.getString("id"));
            debt.remove("applyId");
            debt.remove("price");
            return Answers.ok("resultMsg", "购买成功");
        });
        StubServer.loggedIn("/app/user/financial/userProject.htm", (p, user) -> mineList(p, user, "plan", "planInfos", "id"));
        StubServer.loggedIn("/app/user/financial/userDebt.htm", (p, user) -> mineList(p, user, "bid", "debtInfos", "zqid"));
        // Leave a held 连计划 (plan type "4"): flag true at once (principal and earnings less the penalty back to the
        // balance), false at the end of the month.
        StubServer.loggedIn("/app/user/financial/exitProject.htm", (p, user) -> {
            JSONObject row = own(user, "plan", p.get("planId"));
            if (row == null || !"2".equals(state(row))) {
                return Answers.fail("该产品不在持有中");
            }
            if (!"4".equals(product(row).getString("F07"))) {
                return Answers.fail("该产品不支持退出");
            }
            if (row.containsKey("exitAt")) {
                return Answers.fail("您已申请退出该产品");
            }
            BigDecimal amount = row.getBigDecimal("amount");
            if ("true".equals(p.get("flag"))) {
                BigDecimal returned = amount.add(number(row.getString("earned"))).subtract(amount.multiply(PENALTY));
                user.put("balance", user.getBigDecimal("balance").add(returned));
                row.put("endTime", System.currentTimeMillis());
                row.put("returned", returned);
                String title = product(row).getString("F02");
                FundsRoutes.movement(user, "回款", returned, BigDecimal.ZERO, "退出 " + title);
                FundsRoutes.trade(user, "2", title, returned, "code", "0", "type", "4", "status", "CG");
                return Answers.ok("resultMsg", "退出成功");
            }
            if (!"false".equals(p.get("flag"))) {
                return Answers.fail("请选择退出方式");
            }
            Calendar end = Calendar.getInstance();
            end.add(Calendar.MONTH, 1);
            end.set(Calendar.DAY_OF_MONTH, 1);
            row.put("exitAt", end.getTimeInMillis());
            return Answers.ok("resultMsg", "将于" + date(end.getTimeInMillis()) + "退出");
        });
        // Offer a held debt for transfer at a price above zero and not above what it still brings (dsbx).
        StubServer.loggedIn("/app/user/financial/debtTransfer.htm", (p, user) -> {
            JSONObject debt = own(user, "bid", p.get("debtId"));
            if (debt == null || !"2".equals(state(debt))) {
                return Answers.fail("该债权不可转让");
            }
            if (debt.containsKey("applyId")) {
                return Answers.fail("该债权已在转让中");
            }
            BigDecimal price = number(p.get("price")), value = value(debt);
            if (price.signum() <= 0) {
                return Answers.fail("请输入转让价格");
            }
            if (price.compareTo(value) > 0) {
                return Answers.fail("转让价格不能高于债权价值" + money(value) + "元");
            }
            debt.put("applyId", State.newId());
            debt.put("price", price);
            FundsRoutes.trade(user, "3", product(debt).getString("F02"), price, "transferStatus", "ZRZ", "applyId", debt.getString("applyId"));
            return Answers.ok("resultMsg", "转让申请已提交");
        });
        StubServer.loggedIn("/app/user/financial/debtTransferCancel.htm", (p, user) -> {
            JSONObject debt = own(user, "bid", p.get("debtId"));
            if (debt == null || !debt.containsKey("applyId")) {
                return Answers.fail("该债权不在转让中");
            }
            transferEnded(debt, "YQX");
            debt.remove("applyId");
            debt.remove("price");
            return Answers.ok("resultMsg", "已取消转让");
        });
        for (String page : new String[] {"protocol", "contract"}) {
            StubServer.route("/app/financial/" + page + ".htm", p -> Answers.file(("<html><body><h3>"
                    + ("protocol".equals(page) ? "投资咨询与管理服务协议" : "借款合同") + "</h3><p>本文件为示例文本。</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
        }
    }

    /** The transfer record of a debt on offer, if the offer wrote one, ends: sold (YZR) or called off (YQX). */
    private static void transferEnded(JSONObject debt, String status) {
        JSONObject record = State.find("tradeRecords", "applyId", debt.getString("applyId"));
        if (record != null) {
            record.put("transferStatus", status);
        }
    }

    /** What the user holds, one row an investment or plan join (PlanRoutes.holdings): part yx (plans) or sb (bids),
     *  state 1 applying / 2 held / 3 ended; out, the principal still invested; back, the principal paid back; received,
     *  the interest paid; coming, the interest still due; today, a day's interest on what is held. A bid pays back
     *  principal and interest evenly over its months (as value() counts), a plan at its end. */
    static List<JSONObject> holdings(JSONObject user) {
        List<JSONObject> holdings = PlanRoutes.holdings(user);
        for (JSONObject row : rows("investments")) {
            if (!row.getString("userId").equals(user.getString("id"))) {
                continue;
            }
            JSONObject product = product(row);
            BigDecimal amount = row.getBigDecimal("amount"), earnings = earnings(product, amount);
            String part = "plan".equals(row.getString("kind")) ? "yx" : "sb", state = state(row);
            if ("3".equals(state)) {
                holdings.add(holding(part, state, BigDecimal.ZERO, amount, row.getBigDecimal("returned").subtract(amount),
                        BigDecimal.ZERO, product.getBigDecimal("F05")));
                continue;
            }
            BigDecimal paid = new BigDecimal(row.getIntValue("paid")), months = product.getBigDecimal("F10");
            BigDecimal back = amount.multiply(paid).divide(months, 2, RoundingMode.HALF_UP);
            BigDecimal received = number(row.getString("earned")).add(earnings.multiply(paid).divide(months, 2, RoundingMode.HALF_UP));
            holdings.add(holding(part, state, amount.subtract(back), back, received, earnings.subtract(received), product.getBigDecimal("F05")));
        }
        return holdings;
    }

    static JSONObject holding(String part, String state, BigDecimal out, BigDecimal back, BigDecimal received, BigDecimal coming,
            BigDecimal rate) {
        return row("part", part, "state", state, "out", out, "back", back, "received", received, "coming", coming, "today",
                "2".equals(state) ? out.multiply(rate).divide(new BigDecimal(365), 10, RoundingMode.HALF_UP) : BigDecimal.ZERO);
    }

    /** The sum of a field over the holdings of a part and a state (null: any), to the cent. */
    static BigDecimal total(List<JSONObject> holdings, String part, String state, String field) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject holding : holdings) {
            if ((part == null || part.equals(holding.getString("part"))) && (state == null || state.equals(holding.getString("state")))) {
                total = total.add(holding.getBigDecimal(field));
            }
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    /** The user's plan or bid investments in one state (type 1/2/3), newest first, a page after lastId. */
    private static JSONObject mineList(Map<String, String> p, JSONObject user, String kind, String name, String idKey) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : mine(user, kind)) {
            if (state(row).equals(p.get("type"))) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.getLong("time").compareTo(a.getLong("time")));
        JSONArray items = new JSONArray();
        for (JSONObject row : page(rows, "id", p.get("lastId"))) {
            JSONObject product = product(row);
            BigDecimal amount = row.getBigDecimal("amount"), earnings = earnings(product, amount);
            int months = product.getIntValue("F10"), paid = row.getIntValue("paid");
            JSONObject item = row(idKey, row.getString("id"));
            if ("3".equals(p.get("type"))) {
                String earned = money(row.getBigDecimal("returned").subtract(amount));
                item.putAll("plan".equals(kind) ? row("title", product.getString("F02"), "buyAmount", money(amount), "earnedAmount",
                        earned, "recyclingAmount", money(row.get("returned")), "endDate", row.getString("endTime"), "type", product.getString("F07"))
                        : row("F11", product.getString("F02"), "yzje", earned, "hsje", money(row.get("returned")), "jqsj", row.getString("endTime")));
            } else if ("plan".equals(kind)) {
                item.putAll(row("title", product.getString("F02"), "buyMoney", money(amount), "jkTime", product.getString(
                        "2".equals(p.get("type")) && "S".equals(product.getString("F16")) ? "F11" : "F10"),
                        "earningsWay", product.getString("F13"), "type", product.getString("F07"), "isDay", product.getString("F16")));
                item.putAll("1".equals(p.get("type")) ? row("sysj", left(product), "jindu", progress(product), "loanDay", product.getString("F11"))
                        : row("monthMoney", money(earnings.divide(new BigDecimal(months), 2, RoundingMode.HALF_UP)), "notMoney",
                        money(amount.add(earnings).subtract(number(row.getString("earned")))), "num", months, "nextDay",
                        date(next(row.getLong("time"))), "txAmount", money(earnings(product, amount, "F14"))));
            } else {
                item = "1".equals(p.get("type")) ? row("F02", product.getString("F02"), "F13", money(amount), "F15", text(product.get("F05")),
                        "surTime", left(product), "jindu", progress(product))
                        : row(idKey, row.getString("id"), "F11", product.getString("F02"), "dsbx", money(value(row)), "hkqs", months,
                        "syqs", months - paid, "xghkr", date(next(row.getLong("time"))), "isTransfer", row.containsKey("applyId") ? "S" : "F");
            }
            items.add(item);
        }
        return Answers.ok(name, items, "isMore", more(rows, "id", p.get("lastId")));
    }

    /** The rows of a table, their times set on first use from the seed's days. */
    private static List<JSONObject> rows(String table) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        long now = System.currentTimeMillis();
        for (Object o : State.table(table)) {
            JSONObject row = (JSONObject) o;
            if (row.containsKey("publishDays") && !row.containsKey("F08")) {
                row.put("F08", now + row.getLongValue("publishDays") * DAY);
                row.put("F09", now + row.getLongValue("endDays") * DAY);
            }
            if (row.containsKey("daysAgo") && !row.containsKey("time")) {
                row.put("time", now - row.getLongValue("daysAgo") * DAY);
            }
            if (row.containsKey("endedDays") && !row.containsKey("endTime")) {
                row.put("endTime", now + row.getLongValue("endedDays") * DAY);
            }
            rows.add(row);
        }
        return rows;
    }

    private static JSONObject find(String table, String field, String value) {
        for (JSONObject row : rows(table)) {
            if (row.getString(field) != null && row.getString(field).equals(value)) {
                return row;
            }
        }
        return null;
    }

    private static JSONObject product(JSONObject investment) {
        return find("plan".equals(investment.getString("kind")) ? "projects" : "bids", "F01", investment.getString("product"));
    }

    private static List<JSONObject> mine(JSONObject user, String kind) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject row : rows("investments")) {
            if (row.getString("userId").equals(user.getString("id")) && kind.equals(row.getString("kind"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONObject own(JSONObject user, String kind, String id) {
        for (JSONObject row : mine(user, kind)) {
            if (row.getString("id").equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** 1 applying (the product still raises money), 2 held, 3 ended. */
    private static String state(JSONObject investment) {
        JSONObject product = product(investment);
        return investment.containsKey("endTime") ? "3" : product.getBigDecimal("F04").signum() > 0
                && ("YFB".equals(product.getString("F06")) || "TBZ".equals(product.getString("F06"))) ? "1" : "2";
    }

    /** Rate option: 1 below 8%, 2 8-10%, 3 10-12%, 4 from 12%; horizon: below 3, 3-6, 6-12, from 12 months. */
    private static boolean matches(JSONObject product, Map<String, String> p) {
        double months = "S".equals(product.getString("F16")) ? product.getDoubleValue("F11") / 30 : product.getDoubleValue("F10");
        int security = number(p.get("security")).intValue();
        return within(product.getBigDecimal("F05").movePointRight(2).doubleValue(), number(p.get("rate")).intValue(), 8, 10, 12)
                && within(months, number(p.get("horizon")).intValue(), 3, 6, 12)
                && (security == 0 || String.valueOf(security).equals(product.getString("security")));
    }

    private static boolean within(double value, int option, double a, double b, double c) {
        double[] bounds = {Double.NEGATIVE_INFINITY, a, b, c, Double.POSITIVE_INFINITY};
        return option <= 0 || option > 4 || value >= bounds[option - 1] && value < bounds[option];
    }

    /** What the lists and the detail read of a plan or bid. */
    private static JSONObject info(JSONObject product, boolean plan) {
        JSONObject info = new JSONObject(true);
        for (String key : plan ? PLAN_KEYS : BID_KEYS) {
            if (product.containsKey(key)) {
                info.put(key, text(product.get(key)));
            }
        }
        int investors = 0;
        for (JSONObject row : rows("investments")) {
            investors += (plan ? "plan" : "bid").equals(row.getString("kind")) && row.getString("product").equals(product.getString("F01")) ? 1 : 0;
        }
        info.putAll(row("F04", money(product.get("F04")), "F18", money(product.get("F03")), "F19", date(product.getLongValue("F08")),
                "proess", progress(product), "currentTime", String.valueOf(System.currentTimeMillis()), "investmentNumber",
                String.valueOf(investors), "millonEarning", "万元收益" + money(earnings(product, new BigDecimal(10000))) + "元"));
        info.put(plan ? "bidTypeName" : "endDate", plan ? PLAN_NAMES[product.getIntValue("F07") - 1] : product.getString("F09"));
        return info;
    }

    private static String progress(JSONObject product) {
        BigDecimal amount = product.getBigDecimal("F03");
        return amount.subtract(product.getBigDecimal("F04")).divide(amount, 4, RoundingMode.DOWN).toPlainString();
    }

    /** How long the product still raises money. */
    private static String left(JSONObject product) {
        long left = Math.max(0, product.getLongValue("F09") - System.currentTimeMillis());
        return left / DAY + "天" + left % DAY / 3600000 + "小时";
    }

    private static BigDecimal earnings(JSONObject product, BigDecimal amount) {
        return earnings(product, amount, "F05");
    }

    /** The interest on amount at the rate in rateKey over the product's term (days when the unit is "S"). */
    private static BigDecimal earnings(JSONObject product, BigDecimal amount, String rateKey) {
        boolean days = "S".equals(product.getString("F16"));
        return amount.multiply(number(product.getString(rateKey))).multiply(product.getBigDecimal(days ? "F11" : "F10"))
                .divide(new BigDecimal(days ? 365 : 12), 2, RoundingMode.HALF_UP);
    }

    /** What a debt still brings (待收本息): principal and interest over the periods not yet paid. */
    private static BigDecimal value(JSONObject debt) {
        BigDecimal amount = debt.getBigDecimal("amount");
        int months = product(debt).getIntValue("F10");
        return amount.add(earnings(product(debt), amount)).multiply(new BigDecimal(months - debt.getIntValue("paid")))
                .divide(new BigDecimal(months), 2, RoundingMode.HALF_UP);
    }

    /** The next monthly date after now counted from time. */
    private static long next(long time) {
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(time);
        while (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.MONTH, 1);
        }
        return next.getTimeInMillis();
    }

    /** The page after the row whose idKey is lastId (the first page without one). */
    private static List<JSONObject> page(List<JSONObject> rows, String idKey, String lastId) {
        int from = start(rows, idKey, lastId);
        return rows.subList(from, Math.min(from + PAGE, rows.size()));
    }

    private static String more(List<JSONObject> rows, String idKey, String lastId) {
        return start(rows, idKey, lastId) + PAGE < rows.size() ? "1" : "0";
    }

    private static int start(List<JSONObject> rows, String idKey, String lastId) {
        for (int i = 0; lastId != null && !lastId.isEmpty() && i < rows.size(); i++) {
            if (lastId.equals(rows.get(i).getString(idKey))) {
                return i + 1;
            }
        }
        return 0;
    }

    /** A number sent by the app; anything else counts as 0. */
    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(Object amount) {
        return number(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String text(Object value) {
        return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : String.valueOf(value);
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    private static JSONObject row(Object... namesAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }
}
