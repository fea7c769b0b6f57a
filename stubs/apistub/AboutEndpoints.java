// Stand-in endpoints of the about screen's network check and of the ad SDK's log server.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class AboutEndpoints {

    static void register(ApiServer server) {
        // The network check: answers with the server's clock.
        server.on("GET", "/ping", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("time", System.currentTimeMillis());
            return answer;
        });
        // The ad SDK's log server: keeps each posted log under about.logs and answers its count.
        server.on("POST", "/mb/log0", request -> {
            JsonArray logs = server.data().getAsJsonObject("about").getAsJsonArray("logs");
            logs.add(JsonParser.parseString(request.body));
            JsonObject answer = new JsonObject();
            answer.addProperty("count", logs.size());
            return answer;
        });
    }
}
