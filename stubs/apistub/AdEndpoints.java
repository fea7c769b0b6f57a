package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * The ad server: the ads of each place (key "ads" of data.json) and the files they link to.
 */
class AdEndpoints {

    static void register(final ApiServer server) {
        server.on("GET", "/ads/files/{name}", request ->
                server.data().getAsJsonObject("ads").getAsJsonObject("files").get(request.param("name")).getAsString());
        server.on("GET", "/ads/{place}", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : server.data().getAsJsonObject("ads").getAsJsonArray("items")) {
                JsonObject ad = element.getAsJsonObject().deepCopy();
                if (ad.remove("places").getAsJsonArray().contains(new JsonPrimitive(request.param("place")))) {
                    for (String key : new String[]{"adUrl", "imageUrl", "downloadUrl"}) {
                        if (ad.has(key)) {
                            ad.addProperty(key, server.url() + ad.get(key).getAsString());
                        }
                    }
                    items.add(ad);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("adItems", items);
            return answer;
        });
    }
}
