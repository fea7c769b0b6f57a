// Stand-in endpoints of the about screen's network check and of the ad SDK's log server.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

class AboutEndpoints {

    static void register(ApiServer server) {
        // The network check: the server's clock.
        server.on("GET", "/ping", request -> System.currentTimeMillis());
        // The ad SDK's log server: keeps each log under about.logs and answers their count.
        server.on("POST", "/mb/log0", request -> {
            JsonArray logs = server.data().getAsJsonObject("about").getAsJsonArray("logs");
            logs.add(JsonParser.parseString(request.body));
            return logs.size();
        });
    }
}
