package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The stand-in's answers for the app's admin calls: sent alerts and sending one to the members a filter picks,
 * the member lists and a member's profile (read and update), category/grade/rating/branch/area lists, the item
 * filter, item detail ("set design") and stud field configs, overdue and un-assigned ordered items, tags
 * (deactivate, activate, delete), received references (list, change status), and the branch (stock level),
 * rejected ordered items and customers' feedback lists.
 * Tables: users (members, by mobile), adminalerts, categories, grades, ratings, branches, areas, filterconfig,
 * setdesign, studd, references, feedback, and the order area's orders/orderlines/karigars and tags.
 */
public class AdminRoutes {

    /** Category labels by the code UPDATE_USERPROFILE sends (EditUserActivity): 1 Retail ... 7 Dealer. */
    static final String[] CATEGORY_CODES = {"", "Retail", "Trader", "Karigar", "Staff", "Admin", "Branch", "Dealer"};
    static final String[] GRADE_CODES = {"", "A", "B", "C", "D", "E"};
    static final String[] MEMBER_KEYS = {"loginid", "username", "interested", "mobile", "category", "imgurl", "area",
            "address"};
    /** GET_USER_DETAILS: EditUserActivity's keys and MainActivity's. */
    static final String[] DETAIL_KEYS = {"loginid", "username", "mobile", "address", "interested", "category", "grade",
            "rating", "staffcode", "karigarcode", "mdob", "anniversary", "spousename", "branchid", "sdob", "profile",
            "firmname", "landno", "area", "closingdate", "orderdelete", "profiledisplay", "emailid"};
    static final String[] ALERT_KEYS = {"noti_id", "msg", "category", "tdate", "grade", "rating", "closingday", "area"};
    static final String[] REFERENCE_KEYS = {"refid", "name", "interested", "mobile", "byuser", "status", "username"};
    static final String[] FEEDBACK_KEYS = {"loginid", "mobile", "answer", "comment"};

    static void register(Backend b) {
        b.store.seed("admin.json");
        Store s = b.store;

        // Alerts
        b.on("get_adminalertmsg.php", req -> Map.of("alertadminlist",
                OrderRoutes.pick(s.table("adminalerts"), ALERT_KEYS)));
        b.on("send_alerts.php", req -> {
            if (req.get("msg").trim().isEmpty()) {
                return Backend.fail("Please enter any message");
            }
            List<Map<String, String>> members = s.where("users", filter(req));
            if (members.isEmpty()) {
                return Backend.fail("No member matches the filter");
            }
            Map<String, String> alert = new LinkedHashMap<>();
            for (String key : new String[]{"msg", "category", "grade", "rating", "closingday", "area"}) {
                alert.put(key, req.get(key));
            }
            alert.put("tdate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            alert.put("recipients", String.valueOf(members.size()));
            s.insert("adminalerts", "noti_id", alert);
            return Backend.ok("Alert sent to " + members.size() + " member(s)");
        });

        // Members
        b.on("get_memberlist.php", req -> {
            List<Map<String, String>> rows = OrderRoutes.pick(s.where("users", filter(req)), MEMBER_KEYS);
            rows.forEach(row -> row.put("category", shown("category", row.get("category"))));
            return Map.of("memberlist", rows, "ledgera", rows);
        });
        b.on("get_user_details.php", req -> {
            Map<String, String> user = s.find("users", "mobile", req.get("mobile"));
            if (user == null) {
                return Backend.fail("No user with mobile " + req.get("mobile"));
            }
            Map<String, Object> reply = Backend.ok("User details");
            reply.putAll(OrderRoutes.pick(List.of(user), DETAIL_KEYS).get(0));
            if (user.getOrDefault("profile", "").isEmpty()) {
                reply.put("profile", user.getOrDefault("imgurl", ""));
            }
            return reply;
        });
        b.on("update_userprofile.php", req -> {
            Map<String, String> user = s.find("users", "mobile", req.get("mobile"));
            if (user == null) {
                return Backend.fail("No user with mobile " + req.get("mobile"));
            }
            if (req.get("username").trim().isEmpty()) {
                return Backend.fail("Please enter user name");
            }
            user.put("username", req.get("username"));
            user.put("mdob", req.get("mdob"));
            user.put("spousename", req.get("sname"));
            user.put("anniversary", req.get("anniversary"));
            user.put("address", req.get("address"));
            user.put("interested", req.get("interestedin"));
            user.put("sdob", req.get("sdob"));
            user.put("branchid", req.get("branchid"));
            user.put("category", stored(CATEGORY_CODES, user.get("category"), req.get("category")));
            user.put("grade", stored(GRADE_CODES, user.get("grade"), req.get("grade")));
            user.put("rating", req.get("rating").equals("0") ? "" : req.get("rating"));
            return Backend.ok("Profile updated");
        });

        // Lists for the spinners and the area picker; the value given comes first (the editors never select it)
        b.on("get_category.php", req -> Map.of(
                "catlist", first(OrderRoutes.pick(s.table("categories"), "catname"), "catname",
                        shown("category", req.get("catname"))),
                "branchlist", first(OrderRoutes.pick(s.table("branches"), "branchname", "branchid"), "branchid",
                        req.get("branchid"))));
        b.on("get_grade.php", req -> Map.of("gradelist",
                first(OrderRoutes.pick(s.table("grades"), "gradename"), "gradename",
                        shown("grade", req.get("gradename")))));
        b.on("get_rating.php", req -> Map.of("ratinglist",
                first(OrderRoutes.pick(s.table("ratings"), "rating"), "rating", req.get("rating"))));
        b.on("get_area.php", req -> Map.of("arealist", OrderRoutes.pick(s.table("areas"), "areaid", "areaname")));

        // Field configs
        b.on("get_filterconfig.php", req -> Map.of("data",
                config(s.table("filterconfig"), "checked", "sfid", "itemname", "caption", "srno", "checked")));
        b.on("insert_filterconfig.php", req -> save(s.table("filterconfig"), "itemname", req.get("designparam"),
                "caption", "srno", "checked"));
        b.on("get_setdesign.php", req -> Map.of("data",
                config(s.table("setdesign"), "selected", "sdid", "itemname", "caption", "srno", "selected")));
        b.on("insert_set_design.php", req -> save(s.table("setdesign"), "itemname", req.get("designparam"),
                "caption", "srno", "selected"));
        b.on("get_studd.php", req -> Map.of("data",
                OrderRoutes.pick(s.table("studd"), "fieldname", "caption", "srno", "width")));
        b.on("insert_studd.php", req -> save(s.table("studd"), "fieldname", req.get("studdparam"),
                "caption", "srno", "width"));

        // Ordered items of the order area: overdue (due date passed, not delivered), not given to a karigar, rejected
        b.on("get_overdueorder.php", req -> {
            String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
            List<Map<String, String>> rows = orderItems(s, req.get("mobile"), line -> {
                String due = sortable(line.getOrDefault("duedate", ""));
                return !due.isEmpty() && due.compareTo(today) < 0
                        && !"Delivered".equals(line.get("status"));
            });
            return Map.of("overdueorderlist", rows, "ledgera", new ArrayList<>());
        });
        b.on("get_unassignorder.php", req -> Map.of("overdueorderlist", orderItems(s, req.get("mobile"), line -> {
            String karigar = line.getOrDefault("karigarid", "");
            return (karigar.isEmpty() || karigar.equals("0")) && !"Delivered".equals(line.get("status"));
        })));
        b.on("get_rejectorder.php", req -> Map.of("overdueorderlist", orderItems(s, req.get("mobile"),
                line -> "Reject".equals(line.get("status")))));

        // Branches (the STK level screen) and customers' feedback; an Admin sees every member's feedback, anyone
        // else his own
        b.on("get_branch.php", req -> Map.of("branchlist",
                OrderRoutes.pick(s.table("branches"), "branchid", "branchname")));
        b.on("get_feedback.php", req -> Map.of("feedbacklist", OrderRoutes.pick(s.where("feedback",
                row -> seesAll(s, req.get("mobile")) || req.get("mobile").equals(row.get("mobile"))), FEEDBACK_KEYS)));

        // Tags (the list, get_tgno.php, is answered by DesignRoutes over the same table)
        b.on("delete_tagno.php", req -> {
            Map<String, String> tag = s.find("tags", "tgno", req.get("tgno"));
            if (tag == null) {
                return Backend.fail("Tag No. " + req.get("tgno") + " not found");
            }
            if (req.get("activity").equals("delete")) {
                s.delete("tags", "tgno", req.get("tgno"));
                return Backend.ok("Tag No. " + req.get("tgno") + " deleted");
            }
            tag.put("status", "1");
            return Backend.ok("Tag No. " + req.get("tgno") + " inactive");
        });
        b.on("active_tagno.php", req -> {
            Map<String, String> tag = s.find("tags", "tgno", req.get("tgno"));
            if (tag == null) {
                return Backend.fail("Tag No. " + req.get("tgno") + " not found");
            }
            tag.put("status", "0");
            return Backend.ok("Tag No. " + req.get("tgno") + " active");
        });

        // References received
        b.on("get_references.php", req -> Map.of(
                "referenceslist", OrderRoutes.pick(s.where("references", "status", req.get("status")), REFERENCE_KEYS),
                "ledgera", new ArrayList<>()));
        b.on("update_status.php", req -> {
            Map<String, String> ref = s.find("references", "refid", req.get("refid"));
            if (ref == null) {
                return Backend.fail("Reference not found");
            }
            if (!req.get("status").equals("1") && !req.get("status").equals("2")) {
                return Backend.fail("Unknown status");
            }
            ref.put("status", req.get("status"));
            return Backend.ok("Status changed");
        });
    }

    /** Members matching the non-empty filter fields of GET_USERLIST / SEND_ALERTS (all, when filter is not "YES"). */
    static Predicate<Map<String, String>> filter(Req req) {
        boolean apply = req.get("filter").equals("YES") || req.name.equals("send_alerts.php");
        return user -> !apply
                || matches(user, "category", req.get("category"))
                && matches(user, "grade", req.get("grade"))
                && matches(user, "rating", req.get("rating"))
                && matches(user, "area", req.get("area"))
                && matches(user, "closingdate", req.get("closingday"));
    }

    static boolean matches(Map<String, String> user, String key, String wanted) {
        return wanted.isEmpty() || wanted.equalsIgnoreCase(shown(key, user.getOrDefault(key, "")));
    }

    /** A category or grade as the screens show it: the label, also for a row that keeps the code ("1" = Retail). */
    static String shown(String key, String value) {
        String[] labels = key.equals("category") ? CATEGORY_CODES : key.equals("grade") ? GRADE_CODES : null;
        return labels != null && value.matches("\\d+") ? label(labels, value) : value;
    }

    /** The saved value in the form the row keeps: a code where the row holds a code, else the label. */
    static String stored(String[] labels, String old, String code) {
        return old != null && old.matches("\\d+") ? code : label(labels, code);
    }

    static String label(String[] labels, String code) {
        try {
            int i = Integer.parseInt(code);
            return i > 0 && i < labels.length ? labels[i] : "";
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /** The rows with the row whose {@code key} equals {@code value} moved to the front. */
    static List<Map<String, String>> first(List<Map<String, String>> rows, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get(key).equals(value)) {
                out.add(0, row);
            } else {
                out.add(row);
            }
        }
        return out;
    }

    /** Config rows with "checktotal" = how many rows have {@code tick} "1". */
    static List<Map<String, Object>> config(List<Map<String, String>> table, String tick, String... keys) {
        int total = 0;
        for (Map<String, String> row : table) {
            if ("1".equals(row.get(tick))) {
                total++;
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> row : OrderRoutes.pick(table, keys)) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            copy.put("checktotal", total);
            out.add(copy);
        }
        return out;
    }

    /**
     * Applies a saved config: {@code param} is the app's List.toString() of "name, a, b, c, , :" groups
     * ("[Gold, Gold Wt, 1, 1, , :, Stone, , 2, 0, , :]"); each group updates the row named by its first value.
     */
    static Map<String, Object> save(List<Map<String, String>> table, String nameKey, String param, String... keys) {
        String text = param.trim();
        if (!text.startsWith("[") || !text.endsWith("]")) {
            return Backend.fail("Nothing to save");
        }
        text = text.substring(1, text.length() - 1);
        int saved = 0;
        for (String group : text.split(", :(, )?")) {
            if (group.endsWith(", ")) {
                group = group.substring(0, group.length() - 2);
            }
            // the last values can't hold ", " (numbers, ticks); the caption can
            String[] tail = new String[keys.length - 1];
            String head = group;
            for (int i = tail.length - 1; i >= 0; i--) {
                int cut = head.lastIndexOf(", ");
                if (cut < 0) {
                    return Backend.fail("Bad config row: " + group);
                }
                tail[i] = head.substring(cut + 2);
                head = head.substring(0, cut);
            }
            Map<String, String> row = null;
            for (Map<String, String> candidate : table) {
                String name = candidate.get(nameKey);
                if (head.equals(name) || head.startsWith(name + ", ")) {
                    row = candidate;
                }
            }
            if (row == null) {
                return Backend.fail("Unknown field: " + head);
            }
            String name = row.get(nameKey);
            row.put(keys[0], head.length() > name.length() ? head.substring(name.length() + 2) : "");
            for (int i = 0; i < tail.length; i++) {
                row.put(keys[i + 1], tail[i]);
            }
            saved++;
        }
        return saved == 0 ? Backend.fail("Nothing to save") : Backend.ok(saved + " field(s) saved");
    }

    /**
     * Ordered items (the order area's orderlines) passing {@code which}, shaped as the admin order lists read them;
     * an Admin (or mobile "") sees every customer's, anyone else his own.
     */
    static List<Map<String, String>> orderItems(Store s, String mobile, Predicate<Map<String, String>> which) {
        boolean all = seesAll(s, mobile);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> line : s.table("orderlines")) {
            if (!which.test(line) || !all && !mobile.equals(line.get("mobile"))) {
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : new String[]{"cart_id", "item_idesc", "item_tgno", "item_qty", "mobile", "item_gwt",
                    "size", "duedate", "color", "stones", "mina", "status", "orderno", "itemwt", "remarksize",
                    "remarks1", "stamp"}) {
                row.put(key, line.getOrDefault(key, ""));
            }
            row.put("orderdate", line.getOrDefault("item_date", ""));
            row.put("item_remarks", line.getOrDefault("remarks", ""));
            row.put("imgurl", line.getOrDefault("imgname", ""));
            Map<String, String> user = s.find("users", "mobile", line.getOrDefault("mobile", ""));
            Map<String, String> order = s.find("orders", "orderno", line.getOrDefault("orderno", ""));
            row.put("username", user != null ? user.getOrDefault("username", "")
                    : order != null ? order.getOrDefault("username", "") : "");
            Map<String, String> karigar = s.find("karigars", "loginid", line.getOrDefault("karigarid", ""));
            row.put("karigarname", karigar != null ? karigar.getOrDefault("username", "") : "");
            rows.add(row);
        }
        return rows;
    }

    /** Whether the caller (by mobile; "" = the admin app) is an Admin, who sees every member's records. */
    static boolean seesAll(Store s, String mobile) {
        Map<String, String> caller = s.find("users", "mobile", mobile);
        return mobile.isEmpty() || caller != null && isCategory(caller.get("category"), "Admin");
    }

    /** One rule for codes and labels: whether a category, as code ("5") or label ("Admin"), is the label given. */
    static boolean isCategory(String category, String label) {
        return category != null && label.equalsIgnoreCase(shown("category", category));
    }

    /** dd-MM-yyyy as yyyyMMdd (comparable), or "" when it isn't a date. */
    static String sortable(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy");
            in.setLenient(false);
            return new SimpleDateFormat("yyyyMMdd").format(in.parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

}
