package stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A login over https to one of the app's host names reaches the server stand-in from inside Robolectric. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginOverHttpsTest {

    @Test
    public void loginAnswersTheSessionToken() throws Exception {
        State.reset();
        StubServer.start();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("accountName", "zhangsan");
        params.addQueryStringParameter("password", "abc123");
        final String[] body = new String[1];
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.finance-app.example/app/user/login.htm", params,
                new RequestCallBack<String>() {
                    public void onSuccess(ResponseInfo<String> responseInfo) { body[0] = responseInfo.result; }
                    public void onFailure(HttpException error, String msg) { body[0] = "failure: " + msg; }
                });
        for (int i = 0; i < 200 && body[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject answer = JSON.parseObject(body[0]);
        assertEquals("1", answer.getString("resultCode"));
        assertEquals(State.user("1").getString("token"), answer.getString(Answers.TOKEN));
    }
}
