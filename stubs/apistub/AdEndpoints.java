package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The ad server: the ads of each place (key "ads" of data.json), and the files that download
 * ads offer, whose MD5 goes with the ad. Relative urls in the data are on this server.
 */
class AdEndpoints {

    static void register(final ApiServer server) {
        server.on("GET", "/ads/files/{name}", request -> {
            JsonElement file = files(server).get(request.param("name"));
            if (file == null) {
                throw new IllegalArgumentException("no file " + request.param("name"));
            }
            return file.getAsString();
        });
        server.on("GET", "/ads/{place}", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement element : server.data().getAsJsonObject("ads").getAsJsonArray("items")) {
                JsonObject ad = element.getAsJsonObject();
                if (!ad.getAsJsonArray("places").contains(new com.google.gson.JsonPrimitive(request.param("place")))) {
                    continue;
                }
                ad = ad.deepCopy();
                ad.remove("places");
                for (String key : new String[]{"adUrl", "iconUrl", "imageUrl"}) {
                    if (ad.has(key)) {
                        ad.addProperty(key, absolute(server, ad.get(key).getAsString()));
                    }
                }
                if (ad.has("file")) {
                    String name = ad.remove("file").getAsString();
                    ad.addProperty("downloadUrl", server.url() + "ads/files/" + name);
                    ad.addProperty("downloadMD5", md5(files(server).get(name).getAsString()));
                }
                items.add(ad);
            }
            JsonObject answer = new JsonObject();
            answer.add("adItems", items);
            return answer;
        });
    }

    private static JsonObject files(ApiServer server) {
        return server.data().getAsJsonObject("ads").getAsJsonObject("files");
    }

    private static String absolute(ApiServer server, String url) {
        return url.contains("://") ? url : server.url() + url;
    }

    private static String md5(String content) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
