// Stand-in for the API server's topic endpoints: posts paged by cursor (last id), stars, out-sends.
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
            JsonObject topic = null;
            for (JsonElement e : data.getAsJsonArray("topics")) {
                if (e.getAsJsonObject().get("id").getAsLong() == request.longParam("topicId", -1)) {
                    topic = e.getAsJsonObject();
                }
            }
            boolean desc = "desc".equals(request.param("order"));
            long cursor = request.longParam("cursor", desc ? Long.MAX_VALUE : Long.MIN_VALUE);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonElement e : topic.getAsJsonArray("posts")) {
                long id = e.getAsJsonObject().get("id").getAsLong();
                if (desc ? id < cursor : id > cursor) {
                    posts.add(e.getAsJsonObject().deepCopy());
                }
            }
            posts.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()) * (desc ? -1 : 1));
            int count = (int) request.longParam("count", 10);
            JsonArray page = new JsonArray();
            for (JsonObject post : posts.subList(0, Math.min(count, posts.size()))) {
                post.addProperty("starred", data.getAsJsonArray("stars").contains(post.get("pic")));
                page.add(post);
                cursor = post.get("id").getAsLong();
            }
            JsonObject answer = new JsonObject();
            answer.add("theme", topic.get("theme"));
            answer.add("posts", page);
            answer.addProperty("cursor", cursor);
            answer.addProperty("hasMore", posts.size() > count);
            return answer;
        });
        server.on("POST", "/emotion/star", request -> {
            JsonPrimitive url = new JsonPrimitive(request.param("url"));
            data.getAsJsonArray("stars").remove(url);
            data.getAsJsonArray("stars").add(url);
            return new JsonObject();
        });
        server.on("POST", "/topic/outsend", request -> {
            JsonObject record = new JsonObject();
            for (String name : new String[]{"url", "topicId", "themeId", "topicTitle"}) {
                record.addProperty(name, request.param(name));
            }
            data.getAsJsonArray("outsends").add(record);
            return record;
        });
    }
}
