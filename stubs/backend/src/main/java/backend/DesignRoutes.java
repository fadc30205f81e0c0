package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The stand-in's answers for the app's design calls: item names (list, add/edit, activate/deactivate, delete),
 * designs/tags (save with up to five images, which it then serves; the list and the scan by tag number), the
 * customer demand form (item feed, save with photos), products for an approval or a demand (filter, send for
 * approval, save as a demand's tags), approval requests, and a customer's demands (list, add, open).
 * Tables: itemnames, tags (shared with the order, admin and catalogue areas), customerdemands, demands,
 * approvals, and the order area's members (customers).
 * Answers with "success": save_item*, get_tgno (none), active_design, delete_design, save_category,
 * insert_demand, update_ctime; with "status" (and "success"): adapproval, savetag, idemand.
 */
public class DesignRoutes {

    static final String[] TAG_KEYS = {"tgno", "image", "category", "imgurl", "gwt", "wt", "sstnwt", "sdiawt", "mrp",
            "salemrp", "stamp", "gst", "idesc", "imgurl2", "imgurl3", "imgurl4", "imgurl5", "remarks", "status",
            "tgimage", "min_stock", "othrem"};
    static final String[] ITEM_KEYS = {"idesc", "status", "imgurl", "tpre", "category", "igroup", "rfid", "tagging",
            "tagno", "vtgno"};

    static void register(Backend b) {
        b.store.seed("designs.json");
        Store s = b.store;

        // Item names (categories)
        b.on("get_item.php", req -> Map.of("data", pick(s.table("itemnames"), ITEM_KEYS)));
        b.on("get_allitem.php", req -> Map.of("data", pick(activeItems(s), ITEM_KEYS)));
        b.on("save_category.php", req -> {
            String idesc = req.get("idesc").trim().toUpperCase();
            if (idesc.isEmpty()) {
                return Backend.fail("Please enter item name");
            }
            Map<String, String> item = findIgnoreCase(s, "itemnames", "idesc", idesc);
            if (req.get("activity").equals("list")) {
                if (item == null) {
                    return Backend.fail("Item " + idesc + " not found");
                }
            } else {
                if (item != null) {
                    return Backend.fail("Item " + idesc + " already exists");
                }
                item = s.insert("itemnames", null, Map.of("idesc", idesc, "status", "0", "imgurl", "",
                        "tagging", "0", "tagno", "", "vtgno", ""));
            }
            for (String key : new String[]{"tpre", "category", "igroup", "rfid"}) {
                item.put(key, req.get(key));
            }
            return Backend.ok(req.get("activity").equals("list") ? "Item updated" : "Item saved");
        });
        b.on("active_design.php", req -> {
            Map<String, String> item = findIgnoreCase(s, "itemnames", "idesc", req.get("idesc"));
            if (item == null) {
                return Backend.fail("Item " + req.get("idesc") + " not found");
            }
            boolean active = req.get("flag").equals("IN STOCK");
            item.put("status", active ? "0" : "1");
            return Backend.ok(item.get("idesc") + (active ? " is active" : " is inactive"));
        });
        b.on("delete_design.php", req -> {
            Map<String, String> item = findIgnoreCase(s, "itemnames", "idesc", req.get("idesc"));
            if (item == null) {
                return Backend.fail("Item " + req.get("idesc") + " not found");
            }
            s.table("itemnames").remove(item);
            return Backend.ok(item.get("idesc") + " deleted");
        });

        // Designs / tags
        b.on("save_item.php", req -> {
            String tgno = req.get("tgno").trim();
            if (tgno.isEmpty()) {
                return Backend.fail("Please enter Tag No.");
            }
            Map<String, String> tag = s.find("tags", "tgno", tgno);
            if (req.get("activity").equals("list")) {
                if (tag == null) {
                    return Backend.fail("Tag No. " + tgno + " not found");
                }
            } else {
                if (tag != null) {
                    return Backend.fail("Tag No. " + tgno + " already exists");
                }
                tag = s.insert("tags", "tsno", Map.of("tgno", tgno, "image", "noimage", "imgurl", "",
                        "itemimage", "", "imgurl2", "", "imgurl3", "", "imgurl4", "", "imgurl5", "", "status", "0"));
                nextTagNo(s, req.get("idesc"), req.get("vtgno"));
            }
            put(tag, req, "idesc", "idesc");
            put(tag, req, "gwt", "gwt", "item_gwt");
            put(tag, req, "nwt", "wt", "itemwt");
            put(tag, req, "dwt", "sdiawt");
            put(tag, req, "stonewt", "sstnwt");
            put(tag, req, "mrp", "mrp");
            put(tag, req, "billamt", "salemrp");
            put(tag, req, "stamp", "stamp");
            put(tag, req, "gst", "gst");
            put(tag, req, "remarks", "remarks");
            put(tag, req, "remarks2", "othrem");
            put(tag, req, "tgimage", "tgimage");
            put(tag, req, "stampcheck", "min_stock");
            if (!req.get("tpre").isEmpty()) {
                put(tag, req, "tpre", "item_tpre");
            }
            if (!req.get("category").isEmpty()) {
                put(tag, req, "category", "category");
            }
            if (!req.get("image").isEmpty()) {
                String url = s.saveImage(req.get("filename"), req.get("image"));
                tag.put("imgurl", url);
                tag.put("itemimage", url);
                tag.put("image", "image1");
            }
            return Backend.ok(req.get("activity").equals("list") ? "Design updated" : "Design saved");
        });
        for (int n = 2; n <= 5; n++) {
            final String i = String.valueOf(n);
            b.on("save_item_img" + i + ".php", req -> {
                Map<String, String> tag = s.find("tags", "tgno", req.get("tgno").trim());
                if (tag == null) {
                    return Backend.fail("Tag No. " + req.get("tgno") + " not found");
                }
                if (req.get("image" + i).isEmpty()) {
                    return Backend.fail("No image " + i);
                }
                tag.put("imgurl" + i, s.saveImage(req.get("filename" + i), req.get("image" + i)));
                return Backend.ok("Image " + i + " uploaded");
            });
        }
        b.on("get_tgno.php", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> tag : s.table("tags")) {
                if (req.get("flag").equals("scan") && !req.get("tgno").trim().equalsIgnoreCase(tag.get("tgno"))) {
                    continue;
                }
                if (!req.get("idesc").isEmpty() && !req.get("idesc").equalsIgnoreCase(tag.get("idesc"))) {
                    continue;
                }
                Map<String, String> row = pick(List.of(tag), TAG_KEYS).get(0);
                row.put("imgurl", first(tag, "imgurl", "itemimage"));
                row.put("gwt", first(tag, "gwt", "item_gwt"));
                row.put("wt", first(tag, "wt", "itemwt"));
                if (row.get("status").isEmpty()) {
                    row.put("status", "0");
                }
                rows.add(row);
            }
            return Map.of("tgnolist", rows);
        });

        // Customer demand form (AddDemandActivity)
        b.on("feeditem.php", req -> Map.of("feeditem", pick(activeItems(s), "idesc")));
        b.on("insert_demand.php", req -> {
            if (req.get("itemname").trim().isEmpty() || req.get("itemwt").trim().isEmpty()) {
                return Backend.fail("Please enter item name and weight");
            }
            Map<String, String> demand = new LinkedHashMap<>(req.params);
            for (String suffix : new String[]{"", "A", "B", "C"}) {
                String image = demand.remove("image" + suffix);
                demand.put("imgurl" + suffix, image == null || image.isEmpty() ? ""
                        : s.saveImage(req.get("filename" + suffix), image));
            }
            s.insert("customerdemands", "demandid", demand);
            return Backend.ok("Demand saved");
        });

        // Approval requests and products (Approval, ProductList)
        b.on("get_ditem.php", req -> Map.of("idesc", pick(activeItems(s), "idesc")));
        b.on("selcategory.php", req -> {
            Set<String> grades = new LinkedHashSet<>();
            for (Map<String, String> item : s.table("itemnames")) {
                if (!item.getOrDefault("category", "").isEmpty()) {
                    grades.add(item.get("category"));
                }
            }
            return Map.of("grade", grades.stream().map(g -> Map.of("grade", g)).collect(Collectors.toList()));
        });
        b.on("selcustomer.php", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> member : s.table("members")) {
                String mobile = member.getOrDefault("cpmobile", member.getOrDefault("mobile", ""));
                if (!mobile.isEmpty()) {
                    rows.add(Map.of("customer", member.getOrDefault("cpname", ""), "mobile", mobile));
                }
            }
            return Map.of("customer", rows);
        });
        b.on("fltcategory.php", req -> {
            List<String> items = list(req.get("idesc"));
            List<String> grades = list(req.get("grade"));
            return products(s, req, tag -> (items.isEmpty() || items.contains(upper(tag.get("idesc"))))
                    && (grades.isEmpty() || grades.contains(upper(tag.get("category")))));
        });
        b.on("fltitem.php", req -> products(s, req, tag -> upper(tag.get("idesc")).equals(upper(req.get("ino")))
                && within(first(tag, "gwt", "item_gwt"), req.get("wtf"), req.get("wtt"))
                && within(tag.get("salemrp"), req.get("amtf"), req.get("amtt"))));
        b.on("adapproval.php", req -> {
            if (list(req.get("tsno")).isEmpty()) {
                return status("0", "Please select product");
            }
            Map<String, String> customer = s.find("members", "cpmobile", req.get("mobile"));
            Map<String, String> row = new LinkedHashMap<>();
            row.put("demid", "");
            row.put("mobile", req.get("mobile"));
            row.put("username", customer == null ? "" : customer.getOrDefault("cpname", ""));
            row.put("hours", req.get("hours"));
            row.put("dtimef", req.get("dtimef"));
            row.put("dtimet", req.get("dtimet"));
            row.put("STATUS", "Pending");
            row.put("ino", req.get("ino"));
            row.put("seltype", req.get("seltype"));
            row.put("remark", req.get("remark"));
            row.put("tsno", String.join(",", list(req.get("tsno"))));
            s.insert("approvals", "demid", row);
            return status("1", "Sent for approval");
        });
        b.on("fillgrid.php", req -> Map.of("records", req.get("mobile").isEmpty() ? List.of()
                : pick(s.table("approvals"), "demid", "mobile", "hours", "username", "dtimet", "STATUS",
                "dtimef")));
        b.on("savetag.php", req -> {
            Map<String, String> demand = s.find("demands", "demid", req.get("demid"));
            if (demand == null) {
                return status("0", "Demand not found");
            }
            if (list(req.get("tsno")).isEmpty()) {
                return status("0", "Please select product");
            }
            demand.put("tsnolist", String.join(",", list(req.get("tsno"))));
            demand.put("approved", "1");
            for (Map<String, String> approval : s.where("approvals", "demid", demand.get("demid"))) {
                approval.put("STATUS", "Approved");
                approval.put("tsno", demand.get("tsnolist"));
            }
            return status("1", "Products saved for the demand");
        });

        // A customer's demands (MyDemand)
        b.on("fdemand.php", req -> Map.of("demand", pick(s.where("demands", "Mobile", req.get("mobile")),
                "amtf", "wtf", "wtt", "amtt", "approved", "ino", "tsnolist", "flag", "demid", "Mobile")));
        b.on("idemand.php", req -> {
            if (req.get("mobile").isEmpty() || req.get("ino").isEmpty()) {
                return status("0", "Please select item");
            }
            Map<String, String> demand = new LinkedHashMap<>();
            for (String key : new String[]{"ino", "wtf", "wtt", "amtf", "amtt"}) {
                demand.put(key, req.get(key));
            }
            demand.put("approved", "0");
            demand.put("tsnolist", "");
            demand.put("flag", "0");
            demand.put("Mobile", req.get("mobile"));
            demand.put("ctime", "");
            demand = s.insert("demands", "demid", demand);
            Map<String, String> customer = s.find("members", "cpmobile", req.get("mobile"));
            Map<String, String> approval = new LinkedHashMap<>();
            approval.put("demid", demand.get("demid"));
            approval.put("mobile", req.get("mobile"));
            approval.put("username", customer == null ? "" : customer.getOrDefault("cpname", ""));
            for (String key : new String[]{"hours", "dtimef", "dtimet", "seltype", "remark", "tsno"}) {
                approval.put(key, "");
            }
            approval.put("STATUS", "Pending");
            approval.put("ino", req.get("ino"));
            s.insert("approvals", null, approval);
            return status("ok", "Demand saved");
        });
        b.on("update_ctime.php", req -> {
            Map<String, String> demand = s.find("demands", "demid", req.get("demid"));
            if (demand == null) {
                return Map.of("success", "2", "message", "Demand not found");
            }
            boolean first = demand.getOrDefault("ctime", "").isEmpty();
            demand.put("ctime", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
            return Map.of("success", first ? "1" : "0", "message", "Viewed");
        });
    }

    /** Copies of the rows with just the given keys ("" where a row lacks one). */
    private static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> copy = new LinkedHashMap<>();
            for (String key : keys) {
                copy.put(key, row.getOrDefault(key, ""));
            }
            out.add(copy);
        }
        return out;
    }

    private static List<Map<String, String>> activeItems(Store s) {
        return s.where("itemnames", row -> !"1".equals(row.get("status")));
    }

    private static Map<String, String> findIgnoreCase(Store s, String table, String key, String value) {
        List<Map<String, String>> rows = s.where(table, row -> value.trim().equalsIgnoreCase(row.get(key)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** After a design is added under an auto-numbered item name, its next tag number moves on by one. */
    private static void nextTagNo(Store s, String idesc, String vtgno) {
        Map<String, String> item = findIgnoreCase(s, "itemnames", "idesc", idesc);
        if (item == null || vtgno.isEmpty() || !vtgno.equals(item.get("vtgno"))) {
            return;
        }
        String next = String.valueOf(Long.parseLong(vtgno) + 1);
        item.put("vtgno", next);
        item.put("tagno", item.getOrDefault("tpre", "") + next);
    }

    private static void put(Map<String, String> tag, Req req, String field, String... keys) {
        for (String key : keys) {
            tag.put(key, req.get(field));
        }
    }

    private static Map<String, Object> products(Store s, Req req, java.util.function.Predicate<Map<String, String>> filter) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> tag : s.where("tags", filter)) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("img", first(tag, "imgurl", "itemimage"));
            row.put("wt", first(tag, "wt", "itemwt"));
            row.put("salemrp", tag.getOrDefault("salemrp", ""));
            row.put("gwt", first(tag, "gwt", "item_gwt"));
            row.put("status", tag.getOrDefault("status", ""));
            row.put("select", req.get("selectall").equals("1") ? "1" : "0");
            row.put("tgno", tag.getOrDefault("tgno", ""));
            row.put("tsno", tag.getOrDefault("tsno", ""));
            rows.add(row);
        }
        return Map.of("records", rows);
    }

    private static Map<String, Object> status(String status, String message) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("success", status.equals("0") ? "0" : "1");
        map.put("status", status);
        map.put("message", message);
        return map;
    }

    /** "A, B" or "12,15," as a list of upper-case entries without blanks. */
    private static List<String> list(String text) {
        return Arrays.stream(text.split(",")).map(String::trim).filter(t -> !t.isEmpty()).map(DesignRoutes::upper)
                .collect(Collectors.toList());
    }

    private static String upper(String text) {
        return text == null ? "" : text.trim().toUpperCase();
    }

    private static String first(Map<String, String> row, String key, String other) {
        String value = row.getOrDefault(key, "");
        return value.isEmpty() ? row.getOrDefault(other, "") : value;
    }

    /** Whether the number is within from..to; an empty or unreadable bound does not limit. */
    private static boolean within(String value, String from, String to) {
        double v;
        try {
            v = Double.parseDouble(value);
        } catch (RuntimeException e) {
            return false;
        }
        return (bound(from) == null || v >= bound(from)) && (bound(to) == null || v <= bound(to));
    }

    private static Double bound(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
