// Stand-in for the Robust SDK's analytics server (AnalyticsHelper,
// https://analytics.sdkhost.example/<package>/<chid>): decodes each post's base64 JSON `data`, keeps
// it and prints it.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class AnalyticsHandler extends SignedHandler {

    /** Every report received: "<package>/<chid> <json>". */
    final List<String> reports = new CopyOnWriteArrayList<>();

    AnalyticsHandler(String ckey) {
        super(ckey);
    }

    @Override
    Object answer(String path, Map<String, String> p) {
        String json;
        try {
            json = new String(Base64.getDecoder().decode(need(p, "data")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new Refusal(400, "data 不是 base64");
        }
        String report = path.substring(1) + " " + json;
        reports.add(report);
        System.out.println("[stand-in analytics] " + report);
        return data();
    }
}
