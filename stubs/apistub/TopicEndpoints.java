// Stand-in for the API server's topic endpoints: a topic's posts in either order, paged by
// cursor (the id of the last post given), starring a picture and recording a picture sent out.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

class TopicEndpoints {

    static void register(final ApiServer server) {
        final JsonObject data = server.data().getAsJsonObject("topic");
        server.on("GET", "/topic/{topicId}/posts", request -> {
            JsonObject topic = find(data.getAsJsonArray("topics"), request.longParam("topicId", -1));
            boolean desc = "desc".equals(request.param("order"));
            long cursor = request.longParam("cursor", desc ? Long.MAX_VALUE : Long.MIN_VALUE);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : topic.getAsJsonArray("posts")) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                if (desc ? id < cursor : id > cursor) {
                    posts.add(e.getAsJsonObject());
                }
            }
            posts.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()) * (desc ? -1 : 1));
            int count = (int) request.longParam("count", 10);
            JsonArray page = new JsonArray();
            for (JsonObject post : posts.subList(0, Math.min(count, posts.size()))) {
                JsonObject copy = post.deepCopy();
                copy.addProperty("starred", data.getAsJsonArray("stars").contains(post.get("pic")));
                page.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("theme", topic.get("theme"));
            answer.add("posts", page);
            answer.addProperty("cursor", page.size() == 0 ? cursor : page.get(page.size() - 1).getAsJsonObject().get("id").getAsLong());
            answer.addProperty("hasMore", posts.size() > count);
            return answer;
        });
        server.on("POST", "/emotion/star", request -> {
            JsonArray stars = data.getAsJsonArray("stars");
            JsonPrimitive url = new JsonPrimitive(request.param("url"));
            if (!stars.contains(url)) {
                stars.add(url);
            }
            return success();
        });
        server.on("POST", "/topic/outsend", request -> {
            JsonObject record = new JsonObject();
            for (String name : new String[]{"url", "topicId", "themeId", "topicTitle"}) {
                record.addProperty(name, request.param(name));
            }
            data.getAsJsonArray("outsends").add(record);
            return success();
        });
    }

    private static JsonObject find(JsonArray topics, long id) {
        for (JsonElement topic : topics) {
            if (topic.getAsJsonObject().get("id").getAsLong() == id) {
                return topic.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no topic " + id);
    }

    private static JsonObject success() {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        return answer;
    }
}
