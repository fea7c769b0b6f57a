// The API server's message endpoints (stand-in): the unread count of the messages under
// "messages" in data.json, and marking them all read.
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageEndpoints {

    static void register(ApiServer server) {
        server.on("GET", "/messages/unread_count", request -> unreadCount(server, false));
        server.on("POST", "/messages/read", request -> unreadCount(server, true));
    }

    private static JsonObject unreadCount(ApiServer server, boolean readAll) {
        int count = 0;
        for (JsonElement message : server.data().getAsJsonArray("messages")) {
            if (readAll) {
                message.getAsJsonObject().addProperty("read", true);
            }
            count += message.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        return answer;
    }
}
