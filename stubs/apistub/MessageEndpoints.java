// The API server's message endpoints (stand-in): the unread count of the messages under
// "messages" in data.json, and marking them all read.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageEndpoints {

    static void register(ApiServer server) {
        server.on("GET", "/messages/unread_count", request -> unreadCount(server.data().getAsJsonArray("messages")));
        server.on("POST", "/messages/read", request -> {
            JsonArray messages = server.data().getAsJsonArray("messages");
            for (JsonElement message : messages) {
                message.getAsJsonObject().addProperty("read", true);
            }
            return unreadCount(messages);
        });
    }

    private static JsonObject unreadCount(JsonArray messages) {
        int count = 0;
        for (JsonElement message : messages) {
            if (!message.getAsJsonObject().get("read").getAsBoolean()) {
                count++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("count", count);
        return answer;
    }
}
