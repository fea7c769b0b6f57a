// Stand-in for the app's chat API: the robots, the user's mutual follows page by page (the cursor
// is the index of the page's first user) and the chat list, whose change times are computed from
// each conversation's idle hours in the data.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ChatEndpoints {

    static void register(ApiServer server) {
        final JsonObject chat = server.data().getAsJsonObject("chat");
        server.on("GET", "/chat/robots", request -> chat.get("robots"));
        server.on("GET", "/chat/mutual_follows", request -> {
            JsonElement me = chat.get("me");
            JsonArray users = chat.getAsJsonArray("users");
            JsonArray mine = new JsonArray();
            for (JsonElement user : users) {
                if (user.getAsJsonObject().get("id").equals(me)) {
                    mine = user.getAsJsonObject().getAsJsonArray("following");
                }
            }
            JsonArray mutual = new JsonArray();
            for (JsonElement user : users) {
                JsonObject u = user.getAsJsonObject();
                if (mine.contains(u.get("id")) && u.getAsJsonArray("following").contains(me)) {
                    mutual.add(u);
                }
            }
            int from = (int) request.longParam("cursor", 0);
            int to = Math.min(mutual.size(), from + chat.get("page_size").getAsInt());
            JsonArray page = new JsonArray();
            for (int i = from; i < to; i++) {
                page.add(mutual.get(i));
            }
            JsonObject result = new JsonObject();
            result.add("users", page);
            result.addProperty("next", to < mutual.size() ? to : -1);
            return result;
        });
        server.on("GET", "/chat/chats", request -> {
            long now = System.currentTimeMillis();
            JsonArray chats = new JsonArray();
            for (JsonElement c : chat.getAsJsonArray("chats")) {
                JsonObject one = c.getAsJsonObject().deepCopy();
                one.addProperty("updated_at", now - one.remove("idle_hours").getAsLong() * 3600000L);
                chats.add(one);
            }
            return chats;
        });
    }
}
