// Stand-in server: seed data per area, read from seed-<area>.json (class path or stubs/server/resources).
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Seed {
    private static final Map<String, JsonObject> CACHE = new ConcurrentHashMap<>();

    private Seed() {}

    /** A fresh copy of the area's seed (routes may change it freely). */
    public static JsonObject area(String name) {
        return CACHE.computeIfAbsent(name, Seed::load).deepCopy();
    }

    private static JsonObject load(String name) {
        String file = "seed-" + name + ".json";
        try (InputStream in = Seed.class.getResourceAsStream("/" + file)) {
            String text;
            if (in != null) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } else {
                Path p = Path.of("stubs/server/resources", file);
                if (!Files.exists(p)) return new JsonObject();
                text = Files.readString(p);
            }
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("bad seed " + file, e);
        }
    }
}
