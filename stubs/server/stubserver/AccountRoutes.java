// Server stand-in (not the real server): the paths of the account area (log in, register, passwords, phone, real name).
// Verification codes: the table codes holds one row per phone and type {phone, type, code, userId}, the code a user
// would get by SMS; using it removes it. Types: "getpas" (login password, getVerifyCode.htm), "getoldpas" (withdrawal
// password) and whatever BindPhoneActivity sends ("band" to bind, "modify" to change).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Random;
import java.util.UUID;

final class AccountRoutes {

    private static final Random random = new Random();

    private AccountRoutes() {
    }

    static void register() {
        // accountName is the user's account name or phone; a new session token replaces the old one.
        StubServer.route("/app/user/login.htm", p -> {
            JSONObject user = State.find("users", "accountName", p.get("accountName"));
            if (user == null) {
                user = State.find("users", "phone", p.get("accountName"));
            }
            if (user == null || !user.getString("password").equals(p.get("password"))) {
                return Answers.fail("用户名或密码错误");
            }
            return session(user, "登录成功");
        });
        // A new user, logged in at once. code is an optional invitation code: the inviter's account name.
        StubServer.route("/app/user/register.htm", p -> {
            String name = p.get("accountName"), code = p.get("code");
            if (name == null || !name.matches("[A-Za-z0-9_]{4,20}")) {
                return Answers.fail("用户名为4-20位字母、数字或下划线");
            }
            if (State.find("users", "accountName", name) != null || State.find("users", "phone", name) != null) {
                return Answers.fail("该用户名已被注册");
            }
            String refusal = newPassword(p.get("password"), p.get("newPassword"));
            if (refusal != null) {
                return Answers.fail(refusal);
            }
            JSONObject inviter = code == null || code.isEmpty() ? null : State.find("users", "accountName", code);
            if (code != null && !code.isEmpty() && inviter == null) {
                return Answers.fail("邀请码不存在");
            }
            JSONObject user = new JSONObject(true);
            user.put("id", State.newId());
            user.put("accountName", name);
            user.put("password", p.get("password"));
            user.put("phone", "");
            user.put("realName", "");
            user.put("idCard", "");
            user.put("balance", BigDecimal.ZERO);
            user.put("withdrawalPassword", "");
            user.put("inviter", inviter == null ? "" : inviter.getString("id"));
            State.table("users").add(user);
            return session(user, "注册成功");
        });
        // Forgot login password: a code to the phone of the account it is bound to; the screen keeps the userId.
        StubServer.route("/app/user/password/getVerifyCode.htm", p -> {
            JSONObject user = p.get("phone") == null || p.get("phone").isEmpty() ? null : State.find("users", "phone", p.get("phone"));
            if (user == null) {
                return Answers.fail("该手机号未注册");
            }
            send(p.get("phone"), "getpas", user);
            return Answers.ok("resultMsg", "验证码已发送", "userId", user.getString("id"));
        });
        StubServer.route("/app/user/password/resetPassword.htm", p -> {
            JSONObject user = State.user(p.get("userId"));
            String refusal = user == null || !take(user.getString("phone"), "getpas", user, p.get("code")) ? "验证码错误"
                    : newPassword(p.get("password"), p.get("repassword"));
            if (refusal != null) {
                return Answers.fail(refusal);
            }
            user.put("password", p.get("password"));
            user.put("token", "");
            return Answers.ok("resultMsg", "密码重置成功");
        });
        StubServer.loggedIn("/app/user/password/updatePassword.htm", (p, user) -> {
            String refusal = !user.getString("password").equals(p.get("oldPassword")) ? "原密码错误"
                    : newPassword(p.get("password"), p.get("repassword"));
            if (refusal != null) {
                return Answers.fail(refusal);
            }
            user.put("password", p.get("password"));
            return Answers.ok("resultMsg", "密码修改成功");
        });
        // A code for the logged-in user: getoldpas goes to the phone bound to the account, any other type (binding)
        // to a phone no account has yet.
        StubServer.loggedIn("/app/user/account/send.htm", (p, user) -> {
            String phone = p.get("phone"), type = p.get("type") == null ? "" : p.get("type");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Answers.fail("手机号码格式不正确");
            }
            if ("getoldpas".equals(type) ? !phone.equals(user.getString("phone")) : State.find("users", "phone", phone) != null) {
                return Answers.fail("getoldpas".equals(type) ? "手机号与绑定的手机号不一致" : "该手机号已被绑定");
            }
            send(phone, type, user);
            return Answers.ok("resultMsg", "验证码已发送");
        });
        StubServer.loggedIn("/app/user/account/bindPhone.htm", (p, user) -> {
            if (State.find("users", "phone", p.get("phone")) != null) {
                return Answers.fail("该手机号已被绑定");
            }
            if (!take(p.get("phone"), p.get("type") == null ? "" : p.get("type"), user, p.get("code"))) {
                return Answers.fail("验证码错误");
            }
            user.put("phone", p.get("phone"));
            return Answers.ok("resultMsg", "手机绑定成功");
        });
        StubServer.loggedIn("/app/user/account/realnameAuthentication.htm", (p, user) -> {
            String name = p.get("realname"), idCard = p.get("idcard") == null ? "" : p.get("idcard").toUpperCase();
            if (!user.getString("realName").isEmpty()) {
                return Answers.fail("您已通过实名认证");
            }
            if (name == null || !name.matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                return Answers.fail("请输入正确的真实姓名");
            }
            if (!idCard.matches("\\d{17}[\\dX]|\\d{15}")) {
                return Answers.fail("身份证号码格式不正确");
            }
            if (State.find("users", "idCard", idCard) != null) {
                return Answers.fail("该身份证号码已被认证");
            }
            user.put("realName", name);
            user.put("idCard", idCard);
            return Answers.ok("resultMsg", "实名认证成功");
        });
        StubServer.loggedIn("/app/user/account/setWithdrawalPassword.htm", (p, user) -> {
            String refusal = !user.getString("withdrawalPassword").isEmpty() ? "您已设置过提现密码"
                    : newPassword(p.get("password"), p.get("repassword"));
            if (refusal != null) {
                return Answers.fail(refusal);
            }
            user.put("withdrawalPassword", p.get("password"));
            return Answers.ok("resultMsg", "提现密码设置成功");
        });
        StubServer.loggedIn("/app/user/account/resetWithdrawalPassword.htm", (p, user) -> {
            String refusal = !take(user.getString("phone"), "getoldpas", user, p.get("code")) ? "验证码错误"
                    : newPassword(p.get("password"), p.get("repassword"));
            if (refusal != null) {
                return Answers.fail(refusal);
            }
            user.put("withdrawalPassword", p.get("password"));
            return Answers.ok("resultMsg", "提现密码重置成功");
        });
    }

    private static JSONObject session(JSONObject user, String message) {
        user.put("token", UUID.randomUUID().toString());
        return Answers.ok("resultMsg", message, "userId", user.getString("id"), Answers.TOKEN, user.getString("token"));
    }

    /** Why a new password and its repetition are refused, or null. */
    private static String newPassword(String password, String repeated) {
        if (password == null || password.length() < 6 || password.length() > 20) {
            return "密码长度为6-20位";
        }
        return password.equals(repeated) ? null : "两次输入的密码不一致";
    }

    /** A new code for phone and type, replacing an earlier one. */
    private static void send(String phone, String type, JSONObject user) {
        State.table("codes").remove(sent(phone, type));
        JSONObject code = new JSONObject(true);
        code.put("phone", phone);
        code.put("type", type);
        code.put("code", String.format("%06d", random.nextInt(1000000)));
        code.put("userId", user.getString("id"));
        State.table("codes").add(code);
    }

    /** Whether code is the one sent to phone for type and user; a right code is used up. */
    private static boolean take(String phone, String type, JSONObject user, String code) {
        JSONObject sent = sent(phone, type);
        boolean right = sent != null && sent.getString("userId").equals(user.getString("id")) && sent.getString("code").equals(code);
        if (right) {
            State.table("codes").remove(sent);
        }
        return right;
    }

    /** The code sent to phone for type, or null. */
    private static JSONObject sent(String phone, String type) {
        for (Object row : State.table("codes")) {
            JSONObject sent = (JSONObject) row;
            if (sent.getString("phone").equals(phone) && sent.getString("type").equals(type)) {
                return sent;
            }
        }
        return null;
    }
}
