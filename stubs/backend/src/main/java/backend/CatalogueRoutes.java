package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in's answers for the app's catalogue calls: product gallery and groups, the item grid of one product
 * (with its filter controls and the filter itself) and the cart counter. Items are the rows of the tag master
 * "tags" (shared with OrderRoutes, which keeps the cart: adding and removing cart lines is answered there); an
 * item's "qty" and "wt1" are what the asking user has of it in the cart. Tables: productgallery, productgroup,
 * filterlist, tags.
 */
public class CatalogueRoutes {

    /** Keys of one item in get_items_android.php / get_itemfilter.php. */
    static final String[] ITEM_KEYS = {"idesc", "itemimage", "itemimage2", "itemimage3", "itemimage4", "itemimage5",
            "tgno", "gwt", "wt", "tpre", "tsno", "qty", "design", "salemrp", "item1", "item2", "item3", "item4",
            "stamp", "remarks", "tgimage", "wt1", "status", "othrem", "karigar", "size", "quality", "color", "clarity",
            "site", "hm", "certno", "shape", "min_stock", "remarksize", "remarks1"};
    /** Range filters of get_itemfilter.php: request prefix and the tag field it bounds. */
    static final String[][] RANGES = {{"gwt", "item_gwt"}, {"wt", "itemwt"}, {"sdiawt", "sdiawt"},
            {"salemrp", "salemrp"}, {"sstnwt", "sstnwt"}, {"stnpc", "stnpc"}, {"sdamt", "sdamt"}, {"ssamt", "ssamt"},
            {"slamt", "slamt"}, {"diapc", "diapc"}};
    /** Choice filters of get_itemfilter.php: request field and the tag field it must equal ("" = any). */
    static final String[][] CHOICES = {{"tgno", "tgno"}, {"design", "item_design"}, {"status", "status"},
            {"karigar", "karigar"}, {"stamp", "stamp"}, {"size", "size"}, {"quality", "quality"},
            {"certno", "certno"}, {"color", "color"}, {"clarity", "clarity"}, {"site", "site"}, {"hm", "hm"},
            {"shape", "shape"}};

    static void register(Backend b) {
        b.store.seed("catalogue.json");
        Store s = b.store;

        b.on("getproductgallery.php", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, String> product : s.table("productgallery")) {
                if (!req.get("igroup").isEmpty() && !req.get("igroup").equals(product.get("igroup"))) {
                    continue;
                }
                List<Map<String, String>> tags = tagsOf(s, product.get("idesc"), req.get("tsnolist"));
                if (!req.get("tsnolist").isEmpty() && tags.isEmpty()) {
                    continue;
                }
                double wt = 0;
                double price = 0;
                for (Map<String, String> tag : tags) {
                    wt += num(tag.get("item_gwt"));
                    price += num(tag.get("salemrp"));
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("idesc", product.get("idesc"));
                row.put("imgname", product.get("imgname"));
                row.put("total_tag", String.valueOf(tags.size()));
                row.put("wt", String.format("%.3f", wt));
                row.put("price", String.format("%.0f", price));
                out.add(row);
            }
            return Map.of("productgallery", out);
        });
        b.on("getpoductgroup.php", req -> Map.of("grouplist", s.table("productgroup")));
        // The lines My Cart lists: the request's rlid, "0" (the plain cart) when it names none.
        b.on("counter.php", req -> Map.of("counter", String.valueOf(OrderRoutes.cartOf(s, req).size())));
        b.on("get_filterrecord.php", req -> Map.of("filterlist", s.table("filterlist")));
        b.on("get_items_android.php", req -> {
            List<Map<String, String>> tags = tagsOf(s, req.get("idesc"), req.get("tsnolist"));
            if (req.get("activity").equals("reorder")) {
                tags.removeIf(tag -> !inRange(tag.get("item_gwt"), req.get("wtf"), req.get("wtt"))
                        || !matches(tag.get("stamp"), req.get("stamp"))
                        || !matches(tag.get("quality"), req.get("quality")));
            }
            return Map.of("items", items(s, tags, req.get("mobile")));
        });
        b.on("get_itemfilter.php", req -> {
            List<Map<String, String>> tags = tagsOf(s, req.get("idesc"), "");
            for (String[] range : RANGES) {
                tags.removeIf(tag -> !inRange(tag.get(range[1]), req.get(range[0] + "f"), req.get(range[0] + "t")));
            }
            for (String[] choice : CHOICES) {
                tags.removeIf(tag -> !matches(tag.get(choice[1]), req.get(choice[0])));
            }
            // The app fills its "othrem" choice from the items' remarks.
            tags.removeIf(tag -> !matches(tag.get("remarks"), req.get("othrem")));
            if (req.get("stone").equals("WITH STN")) {
                tags.removeIf(tag -> num(tag.get("sstnwt")) <= 0);
            } else if (req.get("stone").equals("WITH OUT STN")) {
                tags.removeIf(tag -> num(tag.get("sstnwt")) > 0);
            }
            return Map.of("items", items(s, tags, req.get("mobile")));
        });
    }

    /**
     * The tags of product idesc, only those whose tsno is in the comma list tsnolist when one is given ("" and the
     * re-order row's "0" mean none is).
     */
    static List<Map<String, String>> tagsOf(Store s, String idesc, String tsnolist) {
        List<String> tsnos = Arrays.asList(tsnolist.replace(" ", "").split(","));
        Predicate<Map<String, String>> wanted = tag -> idesc.equals(tag.get("idesc"))
                && (tsnolist.isEmpty() || tsnolist.equals("0") || tsnos.contains(tag.get("tsno")));
        return s.where("tags", wanted);
    }

    /** The tags as items: the tag master's fields, and what the user mobile has of each in the cart. */
    static List<Map<String, String>> items(Store s, List<Map<String, String>> tags, String mobile) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> tag : tags) {
            int qty = 0;
            String wt1 = "0";
            for (Map<String, String> line : s.where("cart", row -> mobile.equals(row.get("mobile"))
                    && tag.get("tgno").equals(row.get("tgno")))) {
                qty += (int) num(line.get("item_qty"));
                if (line.get("itemwt") != null && !line.get("itemwt").isEmpty()) {
                    wt1 = line.get("itemwt");
                }
            }
            Map<String, String> item = new LinkedHashMap<>();
            for (String key : ITEM_KEYS) {
                item.put(key, tag.getOrDefault(key, ""));
            }
            item.put("gwt", tag.get("item_gwt"));
            item.put("wt", tag.get("itemwt"));
            item.put("tpre", tag.get("item_tpre"));
            item.put("design", tag.get("item_design"));
            item.put("item1", tag.get("idesc"));
            item.put("item2", tag.get("item_gwt"));
            item.put("item3", tag.get("tgno"));
            item.put("item4", tag.get("salemrp"));
            item.put("status", tag.getOrDefault("status", "IN STOCK"));
            item.put("min_stock", tag.getOrDefault("min_stock", "0"));
            item.put("qty", String.valueOf(qty));
            item.put("wt1", wt1);
            out.add(item);
        }
        return out;
    }

    static boolean matches(String value, String wanted) {
        return wanted.isEmpty() || wanted.equals(value);
    }

    static boolean inRange(String value, String from, String to) {
        double v = num(value);
        return (from.isEmpty() || v >= num(from)) && (to.isEmpty() || v <= num(to));
    }

    static double num(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
