// Server stand-in (not the real server): the paths of the app shell (version check and the APK download, home page …).
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class ShellRoutes {

    private ShellRoutes() {
    }

    static void register() {
        // The latest release of the client type ("1" = Android) in the versions table; isNew "1" when it is newer than
        // the version the app sends. t5129 is the release: F01 id, F02 version, F03 type, F04 download URL, F05 notes,
        // F06 release date.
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
            JSONObject t5129 = new JSONObject(true);
            t5129.put("F01", latest.getString("id"));
            t5129.put("F02", latest.getString("version"));
            t5129.put("F03", latest.getString("type"));
            t5129.put("F04", latest.getString("url"));
            t5129.put("F05", latest.getString("notes"));
            t5129.put("F06", latest.getString("date"));
            return Answers.ok("isNew", newer(latest.getString("version"), p.get("version")) ? "1" : "0", "t5129", t5129);
        });
        StubServer.route("/app/base/download/App-Android.apk", p -> Answers.file(
                "stand-in APK of the server stand-in".getBytes("UTF-8"), "application/vnd.android.package-archive"));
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
}
