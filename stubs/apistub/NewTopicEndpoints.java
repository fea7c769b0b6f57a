// Stand-in for the API server's new-topic side: the signed-in user's profile (nickname) and
// topic submission, kept under "newtopic" in data.json.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NewTopicEndpoints {

    static void register(ApiServer server) {
        final JsonObject data = server.data().getAsJsonObject("newtopic");
        final JsonObject user = data.getAsJsonObject("user");
        server.on("GET", "/user/profile", request -> user);
        server.on("POST", "/user/profile", request -> {
            user.addProperty("nickname", request.param("nickname").trim());
            return user;
        });
        server.on("POST", "/topic/new", request -> {
            if (user.get("nickname").getAsString().isEmpty()) {
                throw new IllegalStateException("请先设置昵称");
            }
            if (request.param("name").trim().isEmpty() || request.param("tags").isEmpty() || request.longParam("theme_id", 0) <= 0) {
                throw new IllegalArgumentException("标题、标签和主题都不能为空");
            }
            JsonArray topics = data.getAsJsonArray("topics");
            JsonObject topic = new JsonObject();
            topic.addProperty("id", topics.size() + 1);
            topic.add("user_id", user.get("id"));
            topic.addProperty("theme_id", request.longParam("theme_id", 0));
            topic.addProperty("topic_type", request.longParam("topic_type", 0));
            topic.addProperty("name", request.param("name").trim());
            topic.addProperty("content", request.param("content"));
            topic.add("tags", new Gson().toJsonTree(request.param("tags").split(",")));
            topics.add(topic);
            return topic;
        });
    }
}
