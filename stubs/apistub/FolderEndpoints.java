// Stand-in for the API server's emotion folder endpoints: a user, a folder as its viewer sees it,
// its emotions by cursor, the viewer's folder membership and share links, computed from the
// "folder" data.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class FolderEndpoints {

    static void register(ApiServer server) {
        JsonObject data = server.data().getAsJsonObject("folder");
        JsonArray folders = data.getAsJsonArray("folders");
        JsonArray mine = data.getAsJsonArray("myFolders");
        server.on("GET", "/users/{userId}", r -> {
            JsonObject user = find(data.getAsJsonArray("users"), r.longParam("userId", 0)).deepCopy();
            user.addProperty("avatar", server.url() + "avatars/" + user.get("id") + ".png");
            return user;
        });
        server.on("GET", "/users/{userId}/folders/{folderId}", r -> {
            JsonObject folder = find(folders, r.longParam("folderId", 0));
            JsonObject shown = new JsonObject();
            shown.add("id", folder.get("id"));
            shown.add("name", folder.get("name"));
            shown.addProperty("cover", server.url() + "covers/" + folder.get("id") + ".png");
            shown.addProperty("count", folder.getAsJsonArray("emotions").size());
            JsonObject answer = membership(mine, folder);
            answer.add("folder", shown);
            boolean isPrivate = folder.get("private").getAsBoolean();
            answer.addProperty("isPrivate", isPrivate);
            answer.addProperty("message", isPrivate ? data.get("privateMessage").getAsString() : "");
            answer.add("likeCount", folder.get("likeCount"));
            answer.add("commentCount", folder.get("commentCount"));
            return answer;
        });
        server.on("GET", "/folders/{folderId}/emotions", r -> {
            JsonArray ids = find(folders, r.longParam("folderId", 0)).getAsJsonArray("emotions");
            long cursor = r.longParam("cursor", 0);
            JsonArray page = new JsonArray();
            JsonObject answer = new JsonObject();
            answer.add("emotions", page);
            answer.addProperty("cursor", -1);
            answer.addProperty("count", ids.size());
            for (JsonElement id : ids) {
                if (page.size() == data.get("pageSize").getAsInt()) {
                    answer.addProperty("cursor", cursor);
                    break;
                }
                if (id.getAsLong() > cursor) {
                    JsonObject emotion = new JsonObject();
                    emotion.add("id", id);
                    emotion.addProperty("url", server.url() + "emotions/" + id + ".gif");
                    page.add(emotion);
                    cursor = id.getAsLong();
                }
            }
            return answer;
        });
        server.on("POST", "/my/folders", r -> setMember(folders, mine, r.longParam("folderId", 0), true));
        server.on("DELETE", "/my/folders/{folderId}", r -> setMember(folders, mine, r.longParam("folderId", 0), false));
        server.on("GET", "/users/{userId}/folders/{folderId}/share", r -> {
            JsonObject folder = find(folders, r.longParam("folderId", 0));
            JsonObject answer = new JsonObject();
            boolean shared = !folder.get("private").getAsBoolean();
            answer.addProperty("success", shared);
            if (shared) {
                answer.addProperty("url", server.url() + "share/folders/" + folder.get("id") + "?user=" + r.param("userId"));
                answer.addProperty("cover", server.url() + "covers/" + folder.get("id") + ".png");
            } else {
                answer.addProperty("message", data.get("privateShareMessage").getAsString());
            }
            return answer;
        });
    }

    private static JsonObject find(JsonArray list, long id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no such id: " + id);
    }

    private static JsonObject setMember(JsonArray folders, JsonArray mine, long folderId, boolean member) {
        JsonObject folder = find(folders, folderId);
        JsonPrimitive id = new JsonPrimitive(folderId);
        if (member != mine.contains(id)) {
            if (member) {
                mine.add(id);
            } else {
                mine.remove(id);
            }
            folder.addProperty("collectCount", folder.get("collectCount").getAsInt() + (member ? 1 : -1));
        }
        return membership(mine, folder);
    }

    private static JsonObject membership(JsonArray mine, JsonObject folder) {
        JsonObject answer = new JsonObject();
        answer.addProperty("inFolder", mine.contains(folder.get("id")));
        answer.add("collectCount", folder.get("collectCount"));
        return answer;
    }
}
