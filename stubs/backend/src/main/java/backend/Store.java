package backend;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in's records: named tables of rows (field name to text), kept in memory and seeded from the JSON data
 * files in stubs/backend/data ({"table": [{...}, ...], ...}). "${base}" in a data file becomes this server's address.
 */
public class Store {

    private final Backend backend;
    private final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<String> seeded = new ArrayList<>();
    private int nextId = 1000;

    Store(Backend backend) {
        this.backend = backend;
    }

    /** Adds the tables of the data file {@code file} (in stubs/backend/data). */
    public void seed(String file) {
        if (!seeded.contains(file)) {
            seeded.add(file);
        }
        try (InputStream in = Store.class.getResourceAsStream("data/" + file)) {
            String text = new String(Backend.readAll(in), StandardCharsets.UTF_8).replace("${base}", backend.base());
            Map<String, List<Map<String, String>>> seeded = Backend.GSON.fromJson(text,
                    new TypeToken<Map<String, List<Map<String, String>>>>() { }.getType());
            for (Map.Entry<String, List<Map<String, String>>> entry : seeded.entrySet()) {
                List<Map<String, String>> rows = table(entry.getKey());
                for (Map<String, String> row : entry.getValue()) {
                    rows.add(new LinkedHashMap<>(row));
                }
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("data file " + file + " can't be read", e);
        }
    }

    void reseed() {
        tables.clear();
        images.clear();
        for (String file : new ArrayList<>(seeded)) {
            seed(file);
        }
    }

    /** The table's rows, live (created empty when new). */
    public List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<Map<String, String>> where(String table, Predicate<Map<String, String>> filter) {
        return table(table).stream().filter(filter).collect(Collectors.toList());
    }

    /** The rows whose field {@code key} equals {@code value}. */
    public List<Map<String, String>> where(String table, String key, String value) {
        return where(table, row -> value.equals(row.get(key)));
    }

    /** The first row whose field {@code key} equals {@code value}, or null. */
    public Map<String, String> find(String table, String key, String value) {
        List<Map<String, String>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row; when it has no value for {@code idKey}, a new id is given. Returns the row. */
    public Map<String, String> insert(String table, String idKey, Map<String, String> row) {
        Map<String, String> copy = new LinkedHashMap<>(row);
        if (idKey != null && (copy.get(idKey) == null || copy.get(idKey).isEmpty())) {
            copy.put(idKey, newId());
        }
        table(table).add(copy);
        return copy;
    }

    public int delete(String table, String key, String value) {
        List<Map<String, String>> rows = table(table);
        int before = rows.size();
        rows.removeIf(row -> value.equals(row.get(key)));
        return before - rows.size();
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Keeps an uploaded image (base64 text) and returns its URL here. */
    public String saveImage(String name, String base64) {
        images.put(name, Base64.getMimeDecoder().decode(base64));
        return imageUrl(name);
    }

    public String imageUrl(String name) {
        return backend.base() + "/img/" + name;
    }

    /**
     * An uploaded image by name, else a plain placeholder of its kind: the background (bg_*), tiles (tile*, mmi_*),
     * banners (banner*), people (profile*, user*, agent*, member*), else a product picture.
     */
    byte[] image(String name) throws IOException {
        byte[] bytes = images.get(name);
        if (bytes != null) {
            return bytes;
        }
        String kind = name.startsWith("bg_") ? "_bg" : name.matches("(tile|mmi_).*") ? "_tile"
                : name.startsWith("banner") ? "_banner" : name.matches("(profile|user|agent|member).*") ? "_person" : "";
        try (InputStream in = Store.class.getResourceAsStream("data/placeholder" + kind + ".png")) {
            return Backend.readAll(in);
        }
    }
}
