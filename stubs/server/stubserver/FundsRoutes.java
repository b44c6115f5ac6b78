// Server stand-in (not the real server): the paths of the funds area (recharge, withdrawal, bank cards, statements,
// financial figures, trade records); /app/base/areaInfo.htm and its table areas are ShopRoutes'. Tables: bankCards (a
// user's bound cards), recharges (orders; "paid" ones count per card for the same-card rule), budget (account
// movements, written by every path that moves money), tradeRecords (written by the invest and plan paths); banks is a list.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class FundsRoutes {

    static final BigDecimal MIN_RECHARGE = new BigDecimal("1"), MAX_RECHARGE = new BigDecimal("500000");
    static final BigDecimal MIN_WITHDRAW = new BigDecimal("100"), MAX_WITHDRAW = new BigDecimal("200000");
    /** Withdrawal fee below 50000 and from 50000 on; the share of other cards' recharges that must leave by them. */
    static final BigDecimal FEE1 = new BigDecimal("2"), FEE2 = new BigDecimal("5"), KEEP = BigDecimal.ONE;
    static final String PARTNER = "201510090000001", MD5_KEY = "stand-in-md5-key-0001";
    static final int PAGE = 5;

    private FundsRoutes() {
    }

    static void register() {
        StubServer.loggedIn("/app/user/account/getRechargeInfo.htm", (p, user) -> Answers.ok("min", MIN_RECHARGE,
                "max", MAX_RECHARGE, "p", "50000", "pMax", "200000", "oid_partner", PARTNER, "md5_key", MD5_KEY,
                "mPhone", String.valueOf(!user.getString("phone").isEmpty()),
                "mRealname", String.valueOf(!user.getString("realName").isEmpty()),
                "mWithPsd", String.valueOf(!user.getString("withdrawalPassword").isEmpty()), "isTest", "false"));
        // A new unpaid order; the balance grows only when the payment service reports it paid (rechargePayRet).
        StubServer.loggedIn("/app/user/account/recharge.htm", (p, user) -> {
            BigDecimal amount = amount(p.get("amount"));
            if (amount == null || amount.compareTo(MIN_RECHARGE) < 0 || amount.compareTo(MAX_RECHARGE) > 0) {
                return Answers.fail("充值金额不能低于" + MIN_RECHARGE + "元，且不能高于" + MAX_RECHARGE + "元");
            }
            String no = "R" + State.newId();
            JSONObject order = row("no_order", no, "userId", user.getString("id"), "amount", amount,
                    "channel", p.get("paymentInstitution"), "status", "unpaid", "tn", String.valueOf(System.nanoTime()));
            State.table("recharges").add(order);
            return Answers.ok("no_order", no, "tn", order.getString("tn"), "risk_item",
                    "{\"user_info_mercht_userno\":\"" + user.getString("id") + "\",\"user_info_bind_phone\":\""
                            + user.getString("phone") + "\"}");
        });
        // LianLian's server-to-server notice: only a correctly signed SUCCESS for an unpaid order of that amount pays it.
        StubServer.route("/app/user/account/rechargePayRet.htm", p -> {
            JSONObject order = State.find("recharges", "no_order", p.get("no_order"));
            TreeMap<String, String> signed = new TreeMap<String, String>(p);
            signed.remove("sign");
            StringBuilder text = new StringBuilder();
            signed.forEach((k, v) -> text.append(text.length() == 0 ? "" : "&").append(k).append('=').append(v));
            if (order == null || !"unpaid".equals(order.getString("status")) || !"SUCCESS".equals(p.get("result_pay"))
                    || order.getBigDecimal("amount").compareTo(amount(p.get("money_order"))) != 0
                    || !md5(text + "&key=" + MD5_KEY).equalsIgnoreCase(p.get("sign"))) {
                return row("ret_code", "9999", "ret_msg", "交易失败");
            }
            order.put("status", "paid");
            JSONObject user = State.user(order.getString("userId"));
            user.put("balance", user.getBigDecimal("balance").add(order.getBigDecimal("amount")));
            movement(user, "充值", order.getBigDecimal("amount"), BigDecimal.ZERO, order.getString("no_order"));
            return row("ret_code", "0000", "ret_msg", "交易成功");
        });
        StubServer.loggedIn("/app/user/account/getWithdrawalInfo.htm", (p, user) -> {
            JSONArray cards = new JSONArray();
            for (JSONObject card : rows("bankCards", user)) {
                cards.add(row("id", card.getString("id"), "BankID", card.getString("BankID"), "Bankname",
                        card.getString("Bankname"), "City", card.getString("City"), "BankKhhName",
                        card.getString("BankKhhName"), "BankNumber", mask(card.getString("number"))));
            }
            JSONArray records = new JSONArray();
            for (Map.Entry<String, BigDecimal> paid : paidByCard(user).entrySet()) {
                records.add(row("cardNo", mask(paid.getKey()), "totalAmount", paid.getValue()));
            }
            return Answers.ok("bankCards", cards, "zhtzc", user.getBigDecimal("balance"), "p1", FEE1, "p2", FEE2,
                    "min", MIN_WITHDRAW, "max", MAX_WITHDRAW, "amountKeepProportion", KEEP, "records", records);
        });
        StubServer.loggedIn("/app/user/account/withdrawal.htm", (p, user) -> {
            JSONObject card = State.find("bankCards", "id", p.get("id"));
            BigDecimal amount = amount(p.get("amount"));
            if (card == null || !card.getString("userId").equals(user.getString("id"))) {
                return Answers.fail("请选择银行卡");
            }
            if (user.getString("withdrawalPassword").isEmpty() || !user.getString("withdrawalPassword").equals(p.get("password"))) {
                return Answers.fail("提现密码错误");
            }
            if (amount == null || amount.compareTo(MIN_WITHDRAW) < 0 || amount.compareTo(MAX_WITHDRAW) > 0) {
                return Answers.fail("提现金额不能低于" + MIN_WITHDRAW + "元，且不能高于" + MAX_WITHDRAW + "元");
            }
            BigDecimal fee = amount.compareTo(new BigDecimal("50000")) < 0 ? FEE1 : FEE2;
            BigDecimal balance = user.getBigDecimal("balance");
            if (amount.add(fee).compareTo(balance) > 0) {
                return Answers.fail("提现金额超过可用金额");
            }
            BigDecimal keep = BigDecimal.ZERO;
            for (Map.Entry<String, BigDecimal> paid : paidByCard(user).entrySet()) {
                keep = paid.getKey().equals(card.getString("number")) ? keep : keep.add(paid.getValue().multiply(KEEP));
            }
            if (amount.compareTo(balance.subtract(keep)) > 0) {
                return Answers.fail("为了保障您的资金安全，示例平台使用同卡进出，您有" + keep + "元资金需要使用认证支付时绑定的银行卡来提现！");
            }
            user.put("balance", balance.subtract(amount).subtract(fee));
            movement(user, "提现", BigDecimal.ZERO, amount.add(fee), "提现至" + mask(card.getString("number")) + "，手续费" + fee + "元");
            return Answers.ok("resultMsg", "提现申请已提交");
        });
        StubServer.route("/app/base/bankInfo.htm", p -> Answers.ok("banks", State.table("banks")));
        StubServer.loggedIn("/app/user/account/addBankCard.htm", (p, user) -> {
            JSONObject card = row("id", State.newId(), "userId", user.getString("id"), "BankKhhName", p.get("subbranch"));
            String error = fillCard(card, p);
            if (error == null && (p.get("subbranch") == null || p.get("subbranch").isEmpty())) {
                error = "请输入开户支行";
            }
            if (error != null) {
                return Answers.fail(error);
            }
            State.table("bankCards").add(card);
            return Answers.ok("resultMsg", "银行卡添加成功");
        });
        // Change the bound card: the user's card gets the new bank, area and number (the branch is no longer known).
        StubServer.loggedIn("/app/user/account/updateBankCard.htm", (p, user) -> {
            List<JSONObject> cards = rows("bankCards", user);
            if (cards.isEmpty()) {
                return Answers.fail("您还未绑定银行卡");
            }
            JSONObject card = (JSONObject) cards.get(0).clone();
            card.put("BankKhhName", "");
            String error = fillCard(card, p);
            if (error != null) {
                return Answers.fail(error);
            }
            cards.get(0).putAll(card);
            return Answers.ok("resultMsg", "银行卡更换成功");
        });
        // Movements of the month `month` months from now (a relative offset), newest first, a page after lastId.
        StubServer.loggedIn("/app/user/account/budgetDetail.htm", (p, user) -> {
            Calendar month = Calendar.getInstance();
            month.add(Calendar.MONTH, Integer.parseInt(p.getOrDefault("month", "0")));
            String prefix = new SimpleDateFormat("yyyy-MM").format(month.getTime());
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : rows("budget", user)) {
                if (seedDate(row).getString("F05").startsWith(prefix)) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.getString("F05").compareTo(a.getString("F05")));
            return page(rows, "F01", p.get("lastId"), "budgetDetails", "F01", "typeName", "F05", "F06", "F07", "F09");
        });
        // Sums of what the user holds (InvestRoutes.holdings): 优选 (yx…, plans) and 散标 (sb…, bids), each today's
        // income, what is still invested, what has been earned.
        StubServer.loggedIn("/app/user/financial/userFinancialCount.htm", (p, user) -> {
            List<JSONObject> holdings = InvestRoutes.holdings(user);
            JSONObject figures = new JSONObject(true);
            for (String part : new String[] {"yx", "sb"}) {
                figures.put(part + "jrsy", InvestRoutes.total(holdings, part, null, "today"));
                figures.put(part + "zc", InvestRoutes.total(holdings, part, null, "out"));
                figures.put(part + "yz", InvestRoutes.total(holdings, part, null, "received"));
            }
            figures.put("jrsy", figures.getBigDecimal("yxjrsy").add(figures.getBigDecimal("sbjrsy")));
            figures.put("tzzje", figures.getBigDecimal("yxzc").add(figures.getBigDecimal("sbzc")));
            figures.put("yzzje", figures.getBigDecimal("yxyz").add(figures.getBigDecimal("sbyz")));
            return Answers.ok("tenderAccount", figures);
        });
        // Buy (1), redemption (2) or transfer (3) records, newest first; transfers carry transferStatus, no code/type.
        StubServer.loggedIn("/app/user/account/tradeRecord.htm", (p, user) -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject row : rows("tradeRecords", user)) {
                if (row.getString("list").equals(p.get("type"))) {
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> b.getLong("orderTime").compareTo(a.getLong("orderTime")));
            return "3".equals(p.get("type"))
                    ? page(rows, "id", p.get("lastId"), "records", "id", "transferStatus", "orderTime", "title", "amount")
                    : page(rows, "id", p.get("lastId"), "records", "id", "code", "status", "orderTime", "title", "amount", "type");
        });
    }

    /** Sets bank, area and number of a card from the request (bankId, code = county id, number); the refusal or null. */
    private static String fillCard(JSONObject card, Map<String, String> p) {
        JSONObject bank = State.find("banks", "id", p.get("bankId"));
        JSONObject county = State.find("areas", "F01", p.get("code"));
        String number = p.get("number");
        if (bank == null) {
            return "请选择开户银行";
        }
        if (county == null || !"XIAN".equals(county.getString("type"))) {
            return "请选择开户地区";
        }
        if (number == null || !number.matches("\\d{16,19}")) {
            return "银行卡号不正确";
        }
        if (State.find("bankCards", "number", number) != null) {
            return "该银行卡已被绑定";
        }
        JSONObject city = State.find("areas", "F01", county.getString("pid"));
        JSONObject province = State.find("areas", "F01", city.getString("pid"));
        card.put("BankID", bank.getString("id"));
        card.put("Bankname", bank.getString("name"));
        card.put("City", province.getString("F05") + city.getString("F05") + county.getString("F05"));
        card.put("number", number);
        return null;
    }

    private static Map<String, BigDecimal> paidByCard(JSONObject user) {
        Map<String, BigDecimal> paid = new TreeMap<String, BigDecimal>();
        for (JSONObject order : rows("recharges", user)) {
            if ("paid".equals(order.getString("status"))) {
                paid.merge(order.getString("cardNo"), order.getBigDecimal("amount"), BigDecimal::add);
            }
        }
        return paid;
    }

    static void movement(JSONObject user, String type, BigDecimal in, BigDecimal out, String remark) {
        State.table("budget").add(row("F01", State.newId(), "userId", user.getString("id"), "typeName", type,
                "F05", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "F06", in.setScale(2, RoundingMode.HALF_UP), "F07", out.setScale(2, RoundingMode.HALF_UP), "F09", remark));
    }

    /** A trade record of the user's, now, in list 1 (buy), 2 (redemption) or 3 (transfer), with the fields named after it
     *  (code, type and status; transferStatus in list 3). */
    static void trade(JSONObject user, String list, String title, BigDecimal amount, String... namesAndValues) {
        JSONObject record = row("id", State.newId(), "userId", user.getString("id"), "list", list, "orderTime",
                String.valueOf(System.currentTimeMillis()), "title", title, "amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        for (int i = 0; i < namesAndValues.length; i += 2) {
            record.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        State.table("tradeRecords").add(record);
    }

    /** A seed movement has monthsAgo, day and time instead of a date: F05 in that month; this month's not after now
     *  (else early today, in the order of the days). */
    private static JSONObject seedDate(JSONObject row) {
        if (!row.containsKey("F05")) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.MONTH, -row.getIntValue("monthsAgo"));
            at.set(Calendar.DAY_OF_MONTH, Math.min(row.getIntValue("day"), at.getActualMaximum(Calendar.DAY_OF_MONTH)));
            String date = new SimpleDateFormat("yyyy-MM-dd ").format(at.getTime()) + row.getString("time");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            row.put("F05", date.compareTo(now) <= 0 ? date : now.substring(0, 11) + String.format("00:00:%02d", row.getIntValue("day")));
        }
        return row;
    }

    /** The page after the row whose idField is lastId (the first page without one), the fields named, and isMore. */
    private static JSONObject page(List<JSONObject> rows, String idField, String lastId, String listName, String... fields) {
        int from = 0;
        for (int i = 0; lastId != null && i < rows.size(); i++) {
            from = rows.get(i).getString(idField).equals(lastId) ? i + 1 : from;
        }
        JSONArray list = new JSONArray();
        for (JSONObject row : rows.subList(from, Math.min(from + PAGE, rows.size()))) {
            JSONObject item = new JSONObject(true);
            for (String field : fields) {
                item.put(field, row.get(field));
            }
            list.add(item);
        }
        return Answers.ok(listName, list, "isMore", from + PAGE < rows.size() ? "1" : "0");
    }

    private static List<JSONObject> rows(String table, JSONObject user) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (Object o : State.table(table)) {
            if (user.getString("id").equals(((JSONObject) o).getString("userId"))) {
                rows.add((JSONObject) o);
            }
        }
        return rows;
    }

    private static JSONObject row(Object... namesAndValues) {
        JSONObject row = new JSONObject(true);
        for (int i = 0; i < namesAndValues.length; i += 2) {
            row.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return row;
    }

    private static BigDecimal amount(String text) {
        try {
            return new BigDecimal(text).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** First four and last four digits, as the client gets a card number. */
    static String mask(String number) {
        return number.substring(0, 4) + "********" + number.substring(number.length() - 4);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
