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
            user.addProperty("avatar", server.url() + user.get("avatar").getAsString());
            return user;
        });
        server.on("GET", "/users/{userId}/folders/{folderId}", r -> {
            JsonObject folder = folder(data, r);
            JsonObject answer = membership(data, folder);
            JsonObject shown = new JsonObject();
            shown.add("id", folder.get("id"));
            shown.add("name", folder.get("name"));
            shown.addProperty("cover", server.url() + folder.get("cover").getAsString());
            shown.addProperty("count", folder.getAsJsonArray("emotions").size());
            answer.add("folder", shown);
            boolean isPrivate = folder.get("private").getAsBoolean();
            answer.addProperty("isPrivate", isPrivate);
            answer.addProperty("message", isPrivate ? data.get("privateMessage").getAsString() : "");
            answer.add("likeCount", folder.get("likeCount"));
            answer.add("commentCount", folder.get("commentCount"));
            return answer;
        });
        server.on("GET", "/folders/{folderId}/emotions", r -> {
            JsonObject folder = find(data.getAsJsonArray("folders"), r.longParam("folderId", 0));
            JsonArray ids = folder.getAsJsonArray("emotions");
            long cursor = r.longParam("cursor", 0);
            int size = data.get("pageSize").getAsInt();
            JsonArray page = new JsonArray();
            long last = -1;
            boolean more = false;
            for (JsonElement id : ids) {
                if (page.size() == size) {
                    more = true;
                    break;
                }
                long value = id.getAsLong();
                if (value > cursor) {
                    JsonObject emotion = new JsonObject();
                    emotion.addProperty("id", value);
                    emotion.addProperty("url", server.url() + "emotions/" + value + ".gif");
                    page.add(emotion);
                    last = value;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("emotions", page);
            answer.addProperty("cursor", more ? last : -1);
            answer.addProperty("count", ids.size());
            return answer;
        });
        server.on("POST", "/my/folders", r -> setMember(data, r.longParam("folderId", 0), true));
        server.on("DELETE", "/my/folders/{folderId}", r -> setMember(data, r.longParam("folderId", 0), false));
        server.on("GET", "/users/{userId}/folders/{folderId}/share", r -> {
            JsonObject folder = folder(data, r);
            JsonObject answer = new JsonObject();
            boolean isPrivate = folder.get("private").getAsBoolean();
            answer.addProperty("success", !isPrivate);
            if (isPrivate) {
                answer.addProperty("message", data.get("privateShareMessage").getAsString());
            } else {
                answer.addProperty("url", server.url() + "share/folders/" + folder.get("id").getAsLong() + "?user=" + r.param("userId"));
                answer.addProperty("cover", server.url() + folder.get("cover").getAsString());
            }
            return answer;
        });
    }

    /** The folder of the path, which must belong to the path's user. */
    private static JsonObject folder(JsonObject data, ApiServer.Request r) {
        JsonObject folder = find(data.getAsJsonArray("folders"), r.longParam("folderId", 0));
        if (folder.get("owner").getAsLong() != r.longParam("userId", 0)) {
            throw new IllegalArgumentException("not this user's folder");
        }
        return folder;
    }

    private static JsonObject find(JsonArray list, long id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsLong() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no such id: " + id);
    }

    private static JsonObject setMember(JsonObject data, long folderId, boolean member) {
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
        return membership(data, folder);
    }

    private static JsonObject membership(JsonObject data, JsonObject folder) {
        JsonObject answer = new JsonObject();
        answer.addProperty("inFolder", data.getAsJsonArray("myFolders").contains(folder.get("id")));
        answer.add("collectCount", folder.get("collectCount"));
        return answer;
    }
}
