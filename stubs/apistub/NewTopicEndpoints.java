// Stand-in for the API server's new-topic side: the signed-in user's profile (nickname) and
// topic submission, kept under "newtopic" in data.json.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NewTopicEndpoints {

    static void register(ApiServer server) {
        final JsonObject data = server.data().getAsJsonObject("newtopic");
        final JsonObject user = data.getAsJsonObject("user");
        server.on("GET", "/user/profile", request -> user);
        server.on("POST", "/user/profile", request -> {
            String nickname = request.param("nickname") == null ? "" : request.param("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 16) {
                throw new IllegalArgumentException("昵称须为1到16个字");
            }
            user.addProperty("nickname", nickname);
            return user;
        });
        server.on("POST", "/topic/new", request -> {
            String name = request.param("name") == null ? "" : request.param("name").trim();
            String tags = request.param("tags") == null ? "" : request.param("tags");
            if (user.get("nickname").getAsString().isEmpty()) {
                throw new IllegalStateException("请先设置昵称");
            }
            if (name.isEmpty() || tags.isEmpty() || request.longParam("theme_id", 0) <= 0) {
                throw new IllegalArgumentException("标题、标签和主题都不能为空");
            }
            JsonArray topics = data.getAsJsonArray("topics");
            JsonObject topic = new JsonObject();
            topic.addProperty("id", topics.size() + 1);
            topic.addProperty("user_id", user.get("id").getAsLong());
            topic.addProperty("theme_id", request.longParam("theme_id", 0));
            topic.addProperty("topic_type", request.longParam("topic_type", 0));
            topic.addProperty("name", name);
            topic.addProperty("content", request.param("content"));
            JsonArray tagList = new JsonArray();
            for (String tag : tags.split(",")) {
                tagList.add(tag);
            }
            topic.add("tags", tagList);
            topics.add(topic);
            return topic;
        });
    }
}
