package backend;

import java.util.HashMap;
import java.util.Map;

/** One request: the service name, the method and the fields of the query string and form body together. */
public class Req {

    public final Backend backend;
    public final String name;
    public final String method;
    public final Map<String, String> params = new HashMap<>();

    Req(Backend backend, String name, String method) {
        this.backend = backend;
        this.name = name;
        this.method = method;
    }

    /** The field's value, or "" when the request lacks it. */
    public String get(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The items of a field that holds a Java List.toString() ("[a, b, :, ...]"). */
    public String[] list(String key) {
        return get(key).replaceAll("^\\[|\\]$", "").split(", ", -1);
    }
}
