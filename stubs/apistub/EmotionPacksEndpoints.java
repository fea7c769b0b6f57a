// Stand-in for the app's emotion pack API: the user's emotion folders, each with its count
// computed from its emotions.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class EmotionPacksEndpoints {

    static void register(ApiServer server) {
        final JsonObject packs = server.data().getAsJsonObject("emotion_packs");
        server.on("GET", "/emotion_packs/folders", request -> {
            JsonArray folders = new JsonArray();
            for (JsonElement f : packs.getAsJsonArray("folders")) {
                JsonObject folder = f.getAsJsonObject().deepCopy();
                if (folder.remove("owner").equals(packs.get("me"))) {
                    folder.addProperty("count", folder.getAsJsonArray("emotions").size());
                    folders.add(folder);
                }
            }
            return folders;
        });
    }
}
