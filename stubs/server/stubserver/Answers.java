// Server stand-in (not the real server): the answer forms the app expects and the session check.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class Answers {

    /** The parameter the token travels under, in both directions. */
    public static final String TOKEN = "136a3d03-9748-4f83-a54f-9b2a93f979a0";
    public static final String EXPIRED = "您还未登录或会话已过期，请重新登录";

    private Answers() {
    }

    /** resultCode "1" plus the given name, value, name, value … */
    public static JSONObject ok(Object... namesAndValues) {
        JSONObject answer = new JSONObject(true);
        answer.put("resultCode", "1");
        for (int i = 0; i < namesAndValues.length; i += 2) {
            answer.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return answer;
    }

    public static JSONObject fail(String resultMsg) {
        JSONObject answer = new JSONObject(true);
        answer.put("resultCode", "0");
        answer.put("resultMsg", resultMsg);
        return answer;
    }

    /** The user whose session the request's userId and token name, or null. */
    public static JSONObject sessionUser(Map<String, String> params) {
        JSONObject user = State.user(params.get("userId"));
        String token = params.get(TOKEN);
        return user != null && token != null && !token.isEmpty() && token.equals(user.getString("token")) ? user : null;
    }

    public static Bytes file(byte[] data, String contentType) {
        return new Bytes(data, contentType);
    }

    /** A non-JSON answer: a download or a picture. */
    public static final class Bytes {
        final byte[] data;
        final String contentType;

        Bytes(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }
}
