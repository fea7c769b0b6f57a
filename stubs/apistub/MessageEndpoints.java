// The API server's message endpoints (stand-in): the unread count of data.json's "messages".
package apistub;

import com.google.gson.JsonElement;

class MessageEndpoints {

    static void register(ApiServer server) {
        server.on("GET", "/messages/unread_count", request -> unreadCount(server, false));
        server.on("POST", "/messages/read", request -> unreadCount(server, true));
    }

    private static int unreadCount(ApiServer server, boolean readAll) {
        int count = 0;
        for (JsonElement message : server.data().getAsJsonArray("messages")) {
            if (readAll) {
                message.getAsJsonObject().addProperty("read", true);
            }
            count += message.getAsJsonObject().get("read").getAsBoolean() ? 0 : 1;
        }
        return count;
    }
}
