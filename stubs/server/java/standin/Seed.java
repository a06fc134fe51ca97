// Stand-in server: the seed data, one file (seed.json, class path or stubs/server/resources) with one section per area.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class Seed {
    private static JsonObject all;

    private Seed() {}

    /** A fresh copy of the area's seed (routes may change it freely). */
    public static synchronized JsonObject area(String name) {
        if (all == null) all = load();
        JsonObject area = all.getAsJsonObject(name);
        return area == null ? new JsonObject() : area.deepCopy();
    }

    private static JsonObject load() {
        try (InputStream in = Seed.class.getResourceAsStream("/seed.json")) {
            String text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Path.of("stubs/server/resources/seed.json"));
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("bad seed.json", e);
        }
    }
}
