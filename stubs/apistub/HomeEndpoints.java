// Part of the API server stand-in: the home tabs' topic pages (essence and plaza, by cursor) and
// the live list, computed from the "home" data.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class HomeEndpoints {

    static void register(final ApiServer server) {
        server.on("GET", "/theme/essence", request -> page(server, "essence", request, false));
        server.on("GET", "/theme/plaza", request -> page(server, "plaza", request, true));
        server.on("GET", "/theme/zhibo", request -> home(server).getAsJsonArray("zhibo"));
    }

    private static JsonObject home(ApiServer server) {
        return server.data().getAsJsonObject("home");
    }

    /**
     * The topics after the cursor (a topic id; none for the first page), pageSize of them; lastId
     * is the last one's id, or -1 when no topic follows. An unknown cursor is not a success.
     */
    private static JsonObject page(ApiServer server, String list, ApiServer.Request request, boolean withThemes) {
        JsonArray topics = home(server).getAsJsonArray(list);
        int size = home(server).get("pageSize").getAsInt();
        String cursor = request.param("lastId");
        JsonObject page = new JsonObject();
        int start = 0;
        if (cursor != null) {
            start = -1;
            for (int i = 0; i < topics.size(); i++) {
                if (topics.get(i).getAsJsonObject().get("id").getAsString().equals(cursor)) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                page.addProperty("success", false);
                page.addProperty("message", "no topic " + cursor);
                return page;
            }
        }
        JsonArray items = new JsonArray();
        for (int i = start; i < topics.size() && items.size() < size; i++) {
            items.add(topics.get(i));
        }
        boolean more = start + items.size() < topics.size();
        page.addProperty("success", true);
        page.addProperty("lastId", more ? items.get(items.size() - 1).getAsJsonObject().get("id").getAsLong() : -1);
        page.add("topicListItems", items);
        if (withThemes && cursor == null) {
            page.add("eliteThemes", home(server).getAsJsonArray("eliteThemes"));
        }
        return page;
    }
}
