// Server stand-in (not the real server): one path's answer. It gets the request's parameters (URL query and form body)
// and returns a JSONObject (sent as JSON) or Answers.Bytes (sent as a file).
package stubserver;

import java.util.Map;

public interface Route {

    Object answer(Map<String, String> params) throws Exception;
}
