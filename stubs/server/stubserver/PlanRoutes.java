// Server stand-in (not the real server): the paths of the plan area (理财计划, yxlc). Tables: plans (one row per plan:
// F01 id, F02 title, F03 amount to raise, F05 annual rate, F06 state as set, F10 months, F13 earnings way, F14-F16 fee
// rates, F17 introduction, F20 security way, moneyUse; times as days from the server's start) and planRecords (one row
// per join: F01 id, F02 plan, F03 user, F04 amount, F05 time, username). What is left of a plan, its progress, its
// state and the users' plans are all computed from the joins. A join writes the user's statement movement and trade
// record (FundsRoutes).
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlanRoutes {

    /** Rows per page: joins and plans, and the user's plans. */
    static final int PAGE = 4, MY_PAGE = 2;
    static final long DAY = 86400000L;
    /** The least a join may be, and the step above it. */
    static final BigDecimal MIN = new BigDecimal("100");

    private PlanRoutes() {
    }

    static void register() {
        StubServer.route("/app/financial/yxlc/detail.htm", p -> {
            JSONObject plan = plan(p.get("planId"));
            if (plan == null) {
                return Answers.fail("计划不存在");
            }
            List<JSONObject> joins = joins(plan, null);
            return Answers.ok("planInfo", info(plan), "count", row("totleMoney", sum(joins), "joinCount", joins.size(),
                    "moneyUse", plan.get("moneyUse"), "userEarnMoney", "YJQ".equals(state(plan)) ? earnings(plan, sum(joins)) : money(0)));
        });
        // Joins of a plan, newest first, a page after lastRecordId.
        StubServer.route("/app/financial/yxlc/recordList.htm", p -> {
            JSONObject plan = plan(p.get("planId"));
            if (plan == null) {
                return Answers.fail("计划不存在");
            }
            List<JSONObject> joins = joins(plan, null);
            joins.sort((a, b) -> b.getLong("F05").compareTo(a.getLong("F05")));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject join : page(joins, "F01", p.get("lastRecordId"), PAGE)) {
                rows.add(row("F01", join.getString("F01"), "F02", join.getString("F02"), "F03", join.getString("F03"),
                        "F04", money(join.getBigDecimal("F04")), "F05", join.getString("F05"), "username", join.getString("username")));
            }
            return list("planRecords", rows, joins, "F01", p.get("lastRecordId"), PAGE);
        });
        // All plans, newest first, a page after lastPlanId.
        StubServer.route("/app/financial/yxlc/lastList.htm", p -> {
            List<JSONObject> plans = plans();
            plans.sort((a, b) -> b.getInteger("F01").compareTo(a.getInteger("F01")));
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject plan : page(plans, "F01", p.get("lastPlanId"), PAGE)) {
                rows.add(info(plan));
            }
            return list("planInfos", rows, plans, "F01", p.get("lastPlanId"), PAGE);
        });
        // The user's plans, one item per plan: 1 still applying (申请中), 2 held (full or closed, not yet paid back),
        // 3 ended (paid back); the plan joined last first.
        StubServer.loggedIn("/app/user/financial/myPlan.htm", (p, user) -> {
            Map<String, List<JSONObject>> mine = new LinkedHashMap<String, List<JSONObject>>();
            List<JSONObject> all = joins(null, user);
            all.sort((a, b) -> b.getLong("F05").compareTo(a.getLong("F05")));
            for (JSONObject join : all) {
                mine.computeIfAbsent(join.getString("F02"), k -> new ArrayList<JSONObject>()).add(join);
            }
            List<JSONObject> items = new ArrayList<JSONObject>();
            for (Map.Entry<String, List<JSONObject>> entry : mine.entrySet()) {
                JSONObject plan = plan(entry.getKey());
                String state = state(plan);
                String type = "YFB".equals(state) ? "1" : "YJQ".equals(state) ? "3" : "2";
                if (!type.equals(p.get("type"))) {
                    continue;
                }
                BigDecimal added = sum(entry.getValue());
                BigDecimal earned = earnings(plan, added);
                JSONObject item = row("planId", plan.getString("F01"), "name", plan.getString("F02"), "addMoney", money(added),
                        "rate", plan.get("F05"));
                if ("1".equals(type)) {
                    long left = Math.max(0, plan.getLong("F09") - System.currentTimeMillis());
                    item.putAll(row("jkTime", date(entry.getValue().get(0).getLong("F05")), "status", state,
                            "sysj", left / DAY + "天" + left % DAY / 3600000 + "小时", "jindu", progress(plan), "type", type));
                } else if ("2".equals(type)) {
                    int months = plan.getIntValue("F10");
                    item.putAll(row("notMoney", money(added.add(earned)), "monthMoney", money(earned.divide(new BigDecimal(months), 2,
                            RoundingMode.HALF_UP)), "jkTime", date(entry.getValue().get(0).getLong("F05")), "num", months,
                            "nextDay", date(plan.getLong("F11")), "status", state, "type", type));
                } else {
                    item.putAll(row("money", money(added.add(earned)), "takeMoney", earned, "endTime", date(plan.getLong("F11"))));
                }
                items.add(item);
            }
            return list("planInfos", page(items, "planId", p.get("lastPlanId"), MY_PAGE), items, "planId", p.get("lastPlanId"), MY_PAGE);
        });
        // The balance the join screen checks against (F03), the overdue flag, what the user has in this plan already.
        StubServer.loggedIn("/app/user/info/getUserInfo.htm", (p, user) -> {
            JSONObject plan = plan(p.get("planId"));
            return Answers.ok("userInfo", row("F01", user.getString("id"), "F02", user.getString("accountName"),
                    "F03", money(user.getBigDecimal("balance")), "F04", user.getString("phone")),
                    "isYuqi", user.getBooleanValue("overdue") ? "Y" : "N", "tzMoney", plan == null ? money(0) : sum(joins(plan, user)));
        });
        // Join: the plan must be open, the amount at least MIN and a whole multiple of it, not above what is left nor
        // above the balance; the balance pays it, and the plan is full once nothing is left.
        StubServer.loggedIn("/app/financial/yxlc/buyPlan.htm", (p, user) -> {
            JSONObject plan = plan(p.get("planId"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(p.get("gmMoney"));
            } catch (RuntimeException e) {
                amount = BigDecimal.ZERO;
            }
            long now = System.currentTimeMillis();
            if (plan == null || !"YFB".equals(state(plan)) || plan.getLong("F08") > now) {
                return Answers.fail("该计划当前不可加入");
            }
            if (user.getBooleanValue("overdue")) {
                return Answers.fail("您有逾期借款，暂不能加入");
            }
            BigDecimal left = left(plan), balance = user.getBigDecimal("balance");
            if (amount.compareTo(MIN) < 0 || amount.remainder(MIN).signum() != 0) {
                return Answers.fail("加入金额须为" + MIN + "元的整数倍");
            }
            if (amount.compareTo(left) > 0) {
                return Answers.fail("加入金额不能超过剩余金额" + money(left) + "元");
            }
            if (amount.compareTo(balance) > 0) {
                return Answers.fail("可用余额不足");
            }
            user.put("balance", balance.subtract(amount));
            State.table("planRecords").add(row("F01", State.newId(), "F02", plan.getString("F01"), "F03", user.getString("id"),
                    "F04", amount, "F05", now, "username", user.getString("accountName")));
            FundsRoutes.movement(user, "投资", BigDecimal.ZERO, amount, "加入计划 " + plan.getString("F02"));
            FundsRoutes.trade(user, "1", plan.getString("F02"), amount, "code", "0", "type", "1", "status", "CG");
            if (amount.compareTo(left) == 0) {
                plan.put("F06", "YSX");
                plan.put("F07", (now - plan.getLong("F08")) / 1000);
            }
            return Answers.ok("resultMsg", "加入成功");
        });
        for (String page : new String[] {"powerAttorney", "agreement"}) {
            StubServer.route("/app/financial/yxlc/" + page + ".htm", p -> Answers.file(("<html><body><h3>"
                    + ("agreement".equals(page) ? "理财计划服务协议" : "授权委托书")
                    + "</h3><p>本文件为示例文本。</p></body></html>").getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8"));
        }
    }

    /** The plans, their times set on first use: F08 sale start, F09 sale end, F11 lock end (sale end + F10 months). */
    private static List<JSONObject> plans() {
        List<JSONObject> plans = new ArrayList<JSONObject>();
        for (Object o : State.table("plans")) {
            JSONObject plan = (JSONObject) o;
            if (!plan.containsKey("F08")) {
                long now = System.currentTimeMillis();
                plan.put("F08", now + (long) (plan.getDoubleValue("startDays") * DAY));
                plan.put("F09", now + (long) (plan.getDoubleValue("endDays") * DAY));
                Calendar lock = Calendar.getInstance();
                lock.setTimeInMillis(plan.getLong("F09"));
                lock.add(Calendar.MONTH, plan.getIntValue("F10"));
                plan.put("F11", lock.getTimeInMillis());
            }
            plans.add(plan);
        }
        return plans;
    }

    private static JSONObject plan(String id) {
        for (JSONObject plan : plans()) {
            if (plan.getString("F01").equals(id)) {
                return plan;
            }
        }
        return null;
    }

    /** The joins of a plan and/or a user (null: any), their times set on first use (hoursAgo). */
    private static List<JSONObject> joins(JSONObject plan, JSONObject user) {
        List<JSONObject> joins = new ArrayList<JSONObject>();
        for (Object o : State.table("planRecords")) {
            JSONObject join = (JSONObject) o;
            if (!join.containsKey("F05")) {
                join.put("F05", System.currentTimeMillis() - (long) (join.getDoubleValue("hoursAgo") * 3600000));
            }
            if ((plan == null || plan.getString("F01").equals(join.getString("F02")))
                    && (user == null || user.getString("id").equals(join.getString("F03")))) {
                joins.add(join);
            }
        }
        return joins;
    }

    /** The user's joins as InvestRoutes.holdings counts them: 优选 (yx), applying while the plan is open, held until it
     *  is paid back (YJQ) with principal and earnings at its end. */
    static List<JSONObject> holdings(JSONObject user) {
        List<JSONObject> holdings = new ArrayList<JSONObject>();
        for (JSONObject join : joins(null, user)) {
            JSONObject plan = plan(join.getString("F02"));
            String state = state(plan);
            BigDecimal amount = join.getBigDecimal("F04"), earnings = earnings(plan, amount), zero = BigDecimal.ZERO;
            holdings.add("YJQ".equals(state) ? InvestRoutes.holding("yx", "3", zero, amount, earnings, zero, plan.getBigDecimal("F05"))
                    : InvestRoutes.holding("yx", "YFB".equals(state) ? "1" : "2", amount, zero, zero, earnings, plan.getBigDecimal("F05")));
        }
        return holdings;
    }

    /** The state as set, but an open plan whose sale has ended is closed (YJZ) and a paid-back one settled (YJQ). */
    private static String state(JSONObject plan) {
        String state = plan.getString("F06");
        long now = System.currentTimeMillis();
        if ("YFB".equals(state) && plan.getLong("F09") <= now) {
            state = "YJZ";
        }
        return !"YFB".equals(state) && plan.getLong("F11") <= now ? "YJQ" : state;
    }

    private static BigDecimal left(JSONObject plan) {
        return plan.getBigDecimal("F03").subtract(sum(joins(plan, null)));
    }

    private static BigDecimal progress(JSONObject plan) {
        BigDecimal amount = plan.getBigDecimal("F03");
        return amount.subtract(left(plan)).divide(amount, 4, RoundingMode.DOWN);
    }

    private static BigDecimal earnings(JSONObject plan, BigDecimal amount) {
        return amount.multiply(plan.getBigDecimal("F05")).multiply(plan.getBigDecimal("F10"))
                .divide(new BigDecimal(12), 2, RoundingMode.HALF_UP);
    }

    /** What the detail and the plan lists read of a plan. */
    private static JSONObject info(JSONObject plan) {
        JSONObject info = row("currentTime", String.valueOf(System.currentTimeMillis()), "F06", state(plan),
                "F04", money(left(plan)), "F18", money(plan.getBigDecimal("F03").subtract(left(plan))), "proess", progress(plan),
                "F07", plan.containsKey("F07") ? plan.getString("F07") // else how long the sale has run (closed unfilled)
                        : String.valueOf(Math.max(0, Math.min(System.currentTimeMillis(), plan.getLong("F09")) - plan.getLong("F08")) / 1000));
        for (String key : new String[] {"F01", "F02", "F03", "F05", "F08", "F09", "F10", "F11", "F13", "F14", "F15", "F16",
                "F17", "F20"}) {
            info.putIfAbsent(key, plan.getString(key));
        }
        return info;
    }

    private static BigDecimal sum(List<JSONObject> joins) {
        BigDecimal sum = money(0);
        for (JSONObject join : joins) {
            sum = sum.add(join.getBigDecimal("F04"));
        }
        return sum;
    }

    /** The page after the row whose idField is lastId (the first page without one). */
    private static List<JSONObject> page(List<JSONObject> rows, String idField, String lastId, int size) {
        int from = start(rows, idField, lastId);
        return rows.subList(from, Math.min(from + size, rows.size()));
    }

    private static int start(List<JSONObject> rows, String idField, String lastId) {
        int from = 0;
        for (int i = 0; lastId != null && i < rows.size(); i++) {
            from = rows.get(i).getString(idField).equals(lastId) ? i + 1 : from;
        }
        return from;
    }

    private static JSONObject list(String name, List<JSONObject> page, List<JSONObject> all, String idField, String lastId, int size) {
        return Answers.ok(name, new JSONArray(new ArrayList<Object>(page)),
                "isMore", start(all, idField, lastId) + size < all.size() ? "1" : "0");
    }

    private static BigDecimal money(Object amount) {
        return new BigDecimal(amount.toString()).setScale(2, RoundingMode.HALF_UP);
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
