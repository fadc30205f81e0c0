package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in's answers for the app's order calls: the cart (per user mobile), placing an order (cart lines
 * become order lines), order lists and items, party members, print data, re-order list and karigars.
 * Tables: tags (the tag master), cart, orders, orderlines, members, city, location, stamp, printconfig,
 * reorder, karigars.
 */
public class OrderRoutes {

    static final String[] CART_KEYS = {"idesc", "itemimage", "tgno", "item_gwt", "item_tpre", "item_qty", "item_design",
            "cart_id", "remarks", "salemrp", "itemwt", "tsno", "stamp", "gst", "branchid", "rlid", "lbr", "lbron",
            "min_stock", "remarksize", "remarks1"};
    static final String[] ORDER_KEYS = {"item_date", "orderno", "totalwt", "qty", "remarks", "mobile", "username",
            "ord_remark", "cpmobile", "stamp", "userid", "remarksize", "remarks1", "oremarks"};
    static final String[] LINE_KEYS = {"item_idesc", "duedate", "imgname", "item_date", "item_qty", "status", "cart_id",
            "itemwt", "orderno", "item_tgno", "item_gwt", "stamp", "remarks", "remarksize", "remarks1", "oremarks"};
    static final String[] PRINT2_KEYS = {"salemrp", "refno", "gst", "item_idesc", "item_tgno", "remarks", "itemwt",
            "item_gwt", "wstg", "lbr", "lbron", "sdamt", "csmamt", "ssamt", "slamt", "othamt", "dis1", "dis2", "dis1on",
            "dis2on", "pdis1", "pdis2", "cart_id", "stamp", "item_qty", "cpname", "cpmobile", "spolishwt", "unit",
            "sdiawt", "carat", "sstnwt"};
    /** Fields of one line in the order payload (CartItemAdapter.get_item), in order; each line ends with "", ":". */
    static final String[] PAYLOAD_KEYS = {"tgno", "idesc", "item_tpre", "item_qty", "item_gwt", "item_design", "remarks",
            "salemrp", "itemwt", "tsno", "stamp", "branchid", "rlid", "lbr", "lbron"};

    static void register(Backend b) {
        b.store.seed("orders.json");
        Store s = b.store;

        b.on("get_cart_record.php", req -> Map.of("items", pick(cartOf(s, req), CART_KEYS)));
        b.on("insert_itemtag.php", req -> {
            Map<String, String> tag = s.find("tags", "tgno", req.get("tgno"));
            if (tag == null) {
                return Backend.fail("Tag No. " + req.get("tgno") + " not found");
            }
            if (!s.where("cart", row -> row.get("mobile").equals(req.get("mobile"))
                    && row.get("tgno").equals(tag.get("tgno"))).isEmpty()) {
                return Map.of("success", "2", "message", "Already scanned");
            }
            Map<String, String> line = new LinkedHashMap<>(tag);
            line.put("mobile", req.get("mobile"));
            line.put("item_qty", "1");
            line.put("rlid", "0");
            line.put("remarks", "");
            line.put("remarksize", "");
            line.put("remarks1", "");
            line.put("cart_id", "");
            s.insert("cart", "cart_id", line);
            return Backend.ok("Item added");
        });
        b.on("insert_singleitem_android.php", req -> {
            String rlid = req.params.getOrDefault("rlid", "0");
            List<Map<String, String>> lines = s.where("cart", row -> row.get("mobile").equals(req.get("mobile"))
                    && row.get("tgno").equals(req.get("str_tgno")) && row.get("rlid").equals(rlid));
            Map<String, String> line;
            if (lines.isEmpty()) {
                Map<String, String> tag = s.find("tags", "tgno", req.get("str_tgno"));
                line = new LinkedHashMap<>();
                for (String key : CART_KEYS) {
                    line.put(key, tag != null && tag.containsKey(key) ? tag.get(key) : "");
                }
                line.put("mobile", req.get("mobile"));
                line.put("tgno", req.get("str_tgno"));
                line.put("idesc", req.get("str_idesc"));
                line.put("item_tpre", req.get("str_tpre"));
                line.put("item_design", req.get("str_design"));
                line.put("salemrp", req.get("salemrp"));
                line.put("tsno", req.get("tsno"));
                line.put("branchid", req.params.getOrDefault("branchid", "0"));
                line.put("rlid", rlid);
                line = s.insert("cart", "cart_id", line);
            } else {
                line = lines.get(0);
            }
            line.put("item_qty", req.get("str_qty"));
            line.put("item_gwt", req.get("str_gwt"));
            line.put("stamp", req.get("stamp"));
            line.put("remarks", req.get("remarks"));
            line.put("remarks1", req.get("remarks1"));
            line.put("remarksize", req.get("remarks2"));
            if (!req.get("wt").isEmpty()) {
                line.put("itemwt", req.get("wt"));
            }
            return Backend.ok("Item saved");
        });
        b.on("delete_single_item.php", req -> s.delete("cart", "cart_id", req.get("cart_id")) > 0
                ? Backend.ok("Item removed") : Backend.fail("No such cart item"));
        b.on("delete_cart_item.php", req -> {
            List<Map<String, String>> rows = s.table("cart");
            boolean removed = rows.removeIf(row -> row.get("mobile").equals(req.get("mobile"))
                    && row.get("tgno").equals(req.get("tgno")));
            return removed ? Backend.ok("Item removed") : Backend.fail("Item is not in the cart");
        });
        b.on("clear_cart.php", req -> {
            List<Map<String, String>> lines = cartOf(s, req);
            s.table("cart").removeAll(lines);
            return Backend.ok(lines.size() + " items removed");
        });
        b.on("get_stamp.php", req -> Map.of("stamplist", pick(s.table("stamp"), "stamp")));

        b.on("insert_order.php", req -> placeOrder(s, req));
        b.on("get_printerdetail.php", req -> {
            Map<String, String> order = s.find("orders", "orderno", req.get("orderno"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> line : s.where("orderlines", "orderno", req.get("orderno"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("cpname", order.get("name"));
                row.put("cpmobile", order.get("cpmobile"));
                row.put("item1", line.get("item_idesc"));
                row.put("item2", line.get("item_gwt"));
                row.put("item3", line.get("item_tgno"));
                row.put("item4", line.get("salemrp"));
                row.put("stamp", line.get("stamp"));
                row.put("itemwt", line.get("itemwt"));
                row.put("item_qty", line.get("item_qty"));
                row.put("salemrp", line.get("salemrp"));
                row.put("gst", line.get("gst"));
                row.put("refno", order.get("orderno"));
                rows.add(row);
            }
            return Map.of("itemlist", rows);
        });
        b.on("get_printerdetail2.php", req -> {
            Map<String, String> order = s.find("orders", "orderno", req.get("orderno"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, String> line : s.where("orderlines", "orderno", req.get("orderno"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : PRINT2_KEYS) {
                    row.put(key, line.getOrDefault(key, "0"));
                }
                row.put("refno", order.get("orderno"));
                row.put("cpname", order.get("name"));
                row.put("cpmobile", order.get("cpmobile"));
                rows.add(row);
            }
            return Map.of("itemlist", rows);
        });
        b.on("get_printconfig.php", req -> Map.of("configarray", s.table("printconfig")));

        b.on("get_members_list.php", req -> {
            Map<String, String> member = s.find("members", "cpmobile", req.get("mobile"));
            if (member == null) {
                return Backend.fail("No member with mobile " + req.get("mobile"));
            }
            Map<String, Object> answer = Backend.ok("Member found");
            answer.putAll(member);
            return answer;
        });
        b.on("insert_members.php", req -> {
            Map<String, String> member = s.find("members", "cpmobile", req.get("mobile"));
            if (member == null) {
                member = s.insert("members", "cpid", Map.of("cpmobile", req.get("mobile")));
            }
            for (String key : new String[]{"cpname", "cpemail", "cpphone", "cpasary", "cpcity", "cpdob", "cpadd1",
                    "cpadd2", "cpadd3", "cplocation"}) {
                member.put(key, req.get(key));
            }
            // visid: the customer visit the entry belongs to; "0" = none (the app keeps it, nothing reads it)
            return Backend.ok("Member saved", "cpid", member.get("cpid"), "visid", "0");
        });
        b.on("get_cp_name.php", req -> Map.of("memberlist", pick(s.where("members", row -> row.get("cpname")
                .toUpperCase().contains(req.get("cpname").toUpperCase())), "cpname", "cpmobile")));
        b.on("get_city.php", req -> Map.of("citylist", s.table("city")));
        b.on("get_location.php", req -> Map.of("locationlist", s.table("location")));

        b.on("show_orderno.php", req -> Map.of("ordernolist", orderList(s, req)));
        b.on("show_cart.php", req -> Map.of("tg_master", pick(orderLines(s, req, req.get("orderno").isEmpty()
                ? row -> row.get("mobile").equals(req.get("mobile")) : row -> row.get("orderno").equals(req.get("orderno"))),
                LINE_KEYS)));
        b.on("show_cart_k.php", req -> Map.of("tg_master", pick(orderLines(s, req,
                row -> row.get("karigarid").equals(req.get("karigarid"))), LINE_KEYS)));
        b.on("delete_order.php", req -> {
            Map<String, String> line = s.find("orderlines", "cart_id", req.get("cart_id"));
            if (line == null || !line.get("status").equals("Pending")) {
                return Backend.fail("Only a pending item can be deleted");
            }
            s.table("orderlines").remove(line);
            if (s.where("orderlines", "orderno", line.get("orderno")).isEmpty()) {
                s.delete("orders", "orderno", line.get("orderno"));
            }
            return Backend.ok("Item deleted");
        });
        b.on("insert_delete.php", req -> {
            Predicate<Map<String, String>> mine = AdminRoutes.isCategory(req.get("category"), "Admin")
                    ? row -> true : row -> row.get("mobile").equals(req.get("mobile"));
            List<Map<String, String>> orders = s.where("orders", mine);
            for (Map<String, String> order : orders) {
                s.delete("orderlines", "orderno", order.get("orderno"));
            }
            s.table("orders").removeAll(orders);
            return Backend.ok(orders.size() + " orders deleted");
        });

        b.on("get_reorder.php", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> item : s.where("reorder", "branchid", req.get("branchid"))) {
                Map<String, String> row = new LinkedHashMap<>(item);
                row.put("item_qty", String.valueOf(sumQty(s.where("cart", line -> line.get("rlid").equals(item.get("rlid"))
                        && line.get("mobile").equals(req.get("mobile"))), "item_qty")));
                row.put("mycartqty", String.valueOf(sumQty(s.where("orderlines", line -> line.get("rlid").equals(item.get("rlid"))
                        && line.get("mobile").equals(req.get("mobile"))), "item_qty")));
                rows.add(row);
            }
            return Map.of("reorderlist", rows);
        });
        b.on("get_karigarlist.php", req -> Map.of("karigarlist", s.table("karigars")));
    }

    /** The user's cart lines of one re-order line (rlid, "0" for the plain cart). */
    static List<Map<String, String>> cartOf(Store s, Req req) {
        String rlid = req.get("rlid").isEmpty() ? "0" : req.get("rlid");
        return s.where("cart", row -> row.get("mobile").equals(req.get("mobile")) && row.get("rlid").equals(rlid));
    }

    /** Moves the ordered cart lines (those named in the cartitem payload) into a new order. */
    static Object placeOrder(Store s, Req req) {
        List<String> tokens = Arrays.asList(req.list("cartitem"));
        List<Map<String, String>> lines = cartOf(s, req);
        String orderno = s.newId();
        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        int ordered = 0;
        for (int i = 0; i + PAYLOAD_KEYS.length + 2 <= tokens.size(); i += PAYLOAD_KEYS.length + 2) {
            String tgno = tokens.get(i);
            Map<String, String> cart = lines.stream().filter(row -> row.get("tgno").equals(tgno)).findFirst().orElse(null);
            if (cart == null) {
                continue;
            }
            Map<String, String> line = new LinkedHashMap<>();
            line.put("orderno", orderno);
            line.put("mobile", req.get("mobile"));
            line.put("item_tgno", tgno);
            line.put("item_idesc", tokens.get(i + 1));
            line.put("item_qty", tokens.get(i + 3));
            line.put("item_gwt", tokens.get(i + 4));
            line.put("remarks", tokens.get(i + 6));
            line.put("salemrp", tokens.get(i + 7));
            line.put("itemwt", tokens.get(i + 8));
            line.put("stamp", tokens.get(i + 10));
            line.put("rlid", tokens.get(i + 12));
            line.put("lbr", tokens.get(i + 13));
            line.put("lbron", tokens.get(i + 14));
            line.put("gst", cart.get("gst"));
            line.put("imgname", cart.get("itemimage"));
            line.put("remarksize", cart.get("remarksize"));
            line.put("remarks1", cart.get("remarks1"));
            line.put("oremarks", req.get("ord_remarks"));
            line.put("item_date", today);
            line.put("duedate", "");
            line.put("status", "Pending");
            line.put("karigarid", "0");
            s.insert("orderlines", "cart_id", line);
            s.table("cart").remove(cart);
            ordered++;
        }
        if (ordered == 0) {
            return Backend.fail("The cart has no items to order");
        }
        Map<String, String> user = s.find("users", "mobile", req.get("mobile"));
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderno", orderno);
        order.put("item_date", today);
        order.put("mobile", req.get("mobile"));
        order.put("userid", req.get("userid"));
        order.put("username", user != null && user.get("username") != null ? user.get("username") : req.get("mobile"));
        order.put("ord_remark", req.get("ord_remarks"));
        order.put("name", req.get("name"));
        order.put("cpmobile", req.get("cpmobile"));
        order.put("cpid", req.get("cpid"));
        order.put("rlid", req.get("rlid").isEmpty() ? "0" : req.get("rlid"));
        s.insert("orders", null, order);
        return Backend.ok("Order placed", "orderno", orderno);
    }

    /** Orders visible to the caller (all for mobile ""), by re-order line, karigar and item status. */
    static List<Map<String, String>> orderList(Store s, Req req) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> order : s.table("orders")) {
            String rlid = req.get("rlid");
            if (!req.get("mobile").isEmpty() && !order.get("mobile").equals(req.get("mobile"))
                    || rlid.equals("ALL") && order.get("rlid").equals("0")
                    || !rlid.equals("ALL") && !rlid.isEmpty() && !order.get("rlid").equals(rlid)) {
                continue;
            }
            List<Map<String, String>> lines = orderLines(s, req, row -> row.get("orderno").equals(order.get("orderno")));
            if (!req.get("karigarid").isEmpty() && !req.get("karigarid").equals("0")) {
                lines.removeIf(row -> !row.get("karigarid").equals(req.get("karigarid")));
            }
            if (AdminRoutes.isCategory(req.get("category"), "Karigar")) {
                lines.removeIf(row -> !row.get("status").equals("Delivered"));
            }
            if (lines.isEmpty()) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : ORDER_KEYS) {
                row.put(key, order.getOrDefault(key, ""));
            }
            row.put("remarks", order.get("ord_remark"));
            row.put("oremarks", order.get("ord_remark"));
            row.put("qty", String.valueOf(sumQty(lines, "item_qty")));
            float wt = 0;
            for (Map<String, String> line : lines) {
                wt += line.get("itemwt").isEmpty() ? 0 : Float.parseFloat(line.get("itemwt"));
            }
            row.put("totalwt", String.format("%.3f", wt));
            rows.add(row);
        }
        return rows;
    }

    /** Order lines matching {@code which} and the request's item status ("ALL"/"Not Pending" for every status). */
    static List<Map<String, String>> orderLines(Store s, Req req, Predicate<Map<String, String>> which) {
        String pending = req.get("pending");
        boolean any = pending.isEmpty() || pending.equals("ALL") || pending.equals("Not Pending");
        return s.where("orderlines", row -> which.test(row) && (any || row.get("status").equals(pending)));
    }

    static int sumQty(List<Map<String, String>> rows, String key) {
        int sum = 0;
        for (Map<String, String> row : rows) {
            sum += row.get(key).isEmpty() ? 0 : Integer.parseInt(row.get(key));
        }
        return sum;
    }

    /** The rows with just the given keys ("" where a row lacks one). */
    static List<Map<String, String>> pick(List<Map<String, String>> rows, String... keys) {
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
}
