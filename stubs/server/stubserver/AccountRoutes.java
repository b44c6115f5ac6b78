// Server stand-in (not the real server): the paths of the account area (log in, register, passwords, phone …).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

final class AccountRoutes {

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
            user.put("token", UUID.randomUUID().toString());
            return Answers.ok("resultMsg", "登录成功", "userId", user.getString("id"), Answers.TOKEN, user.getString("token"));
        });
    }
}
