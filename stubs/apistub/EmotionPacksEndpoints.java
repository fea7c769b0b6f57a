// Stand-in for the app's emotion pack API: the user's emotion folders.
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class EmotionPacksEndpoints {

    static void register(ApiServer server) {
        final JsonObject packs = server.data().getAsJsonObject("emotion_packs");
        server.on("GET", "/emotion_packs/folders", request -> {
            JsonArray folders = new JsonArray();
            for (JsonElement folder : packs.getAsJsonArray("folders")) {
                if (folder.getAsJsonObject().get("owner").equals(packs.get("me"))) {
                    folders.add(folder);
                }
            }
            return folders;
        });
    }
}
