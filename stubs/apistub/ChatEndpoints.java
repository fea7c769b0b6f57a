// Stand-in for the app's chat API: robots, mutual follows by page (cursor: index of the page's first
// user), and the chat list with change times from each conversation's idle hours.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChatEndpoints {

    static void register(ApiServer server) {
        final JsonObject chat = server.data().getAsJsonObject("chat");
        server.on("GET", "/chat/robots", request -> chat.get("robots"));
        server.on("GET", "/chat/mutual_follows", request -> {
            int from = (int) request.longParam("cursor", 0);
            int to = from + chat.get("page_size").getAsInt();
            int index = 0;
            JsonArray page = new JsonArray();
            for (JsonElement user : chat.getAsJsonArray("users")) {
                if (chat.getAsJsonArray("following").contains(user.getAsJsonObject().get("id"))
                    && user.getAsJsonObject().getAsJsonArray("following").contains(chat.get("me"))
                    && index++ >= from && index <= to) {
                    page.add(user);
                }
            }
            JsonObject result = new JsonObject();
            result.add("users", page);
            result.addProperty("next", to < index ? to : -1);
            return result;
        });
        server.on("GET", "/chat/chats", request -> {
            JsonArray chats = new JsonArray();
            for (JsonElement c : chat.getAsJsonArray("chats")) {
                JsonObject one = c.getAsJsonObject().deepCopy();
                one.addProperty("updated_at", System.currentTimeMillis() - one.remove("idle_hours").getAsLong() * 3600000L);
                chats.add(one);
            }
            return chats;
        });
    }
}
