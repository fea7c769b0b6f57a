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
        server.on("GET", "/users/{userId}", r -> {
            JsonObject user = find(data.getAsJsonArray("users"), r.longParam("userId", 0)).deepCopy();
            user.addProperty("avatar", server.url() + "avatars/" + user.get("id") + ".png");
            return user;
        });
        server.on("GET", "/users/{userId}/folders/{folderId}", r -> answer(server, data, r.longParam("folderId", 0)));
        server.on("GET", "/folders/{folderId}/emotions", r -> {
            JsonArray ids = find(data.getAsJsonArray("folders"), r.longParam("folderId", 0)).getAsJsonArray("emotions");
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
        server.on("POST", "/my/folders", r -> setMember(server, data, r.longParam("folderId", 0), true));
        server.on("DELETE", "/my/folders/{folderId}", r -> setMember(server, data, r.longParam("folderId", 0), false));
        server.on("GET", "/users/{userId}/folders/{folderId}/share", r -> {
            JsonObject answer = answer(server, data, r.longParam("folderId", 0));
            boolean shared = !answer.get("isPrivate").getAsBoolean();
            answer.addProperty("success", shared);
            if (shared) {
                answer.addProperty("url", server.url() + "share/folders/" + answer.get("id") + "?user=" + r.param("userId"));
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

    private static JsonObject setMember(ApiServer server, JsonObject data, long folderId, boolean member) {
        JsonObject folder = find(data.getAsJsonArray("folders"), folderId);
        JsonArray mine = data.getAsJsonArray("myFolders");
        JsonPrimitive id = new JsonPrimitive(folderId);
        if (member != mine.contains(id)) {
            if (member) {
                mine.add(id);
            } else {
                mine.remove(id);
            }
            folder.addProperty("collectCount", folder.get("collectCount").getAsInt() + (member ? 1 : -1));
        }
        return answer(server, data, folderId);
    }

    /** The folder as its viewer sees it; its fields come along at the top level too. */
    private static JsonObject answer(ApiServer server, JsonObject data, long folderId) {
        JsonObject shown = find(data.getAsJsonArray("folders"), folderId).deepCopy();
        shown.addProperty("count", ((JsonArray) shown.remove("emotions")).size());
        shown.addProperty("cover", server.url() + "covers/" + folderId + ".png");
        boolean isPrivate = shown.get("private").getAsBoolean();
        JsonObject answer = shown.deepCopy();
        answer.add("folder", shown);
        answer.addProperty("inFolder", data.getAsJsonArray("myFolders").contains(new JsonPrimitive(folderId)));
        answer.addProperty("isPrivate", isPrivate);
        answer.addProperty("message", isPrivate ? data.get("privateMessage").getAsString() : "");
        return answer;
    }
}
