package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers for the app's small calls: karigar order lists (over the order lines of
 * OrderRoutes' "orderlines", by karigarid and status) and order queries, staff visit dates, today's
 * rates, member points, references (AdminRoutes' "references"), alerts (those AdminRoutes' SEND_ALERTS
 * keeps in "adminalerts"), company bank details, agents (the "users" whose dealerid is the dealer's
 * loginid, so the agent login of CoreRoutes follows a changed password) and their app use (the "applog"
 * sessions CoreRoutes' INSERT_APPLOG writes), customer outstanding. Own tables (small.json): queries,
 * attendance, todayrate, ratelist, mymembers, memberpoints, company, coutstand.
 */
public class SmallRoutes {

    static final String[] KORDER_KEYS = {"cart_id", "item_idesc", "item_tgno", "item_qty", "orderdate", "mobile",
            "item_gwt", "item_remarks", "size", "duedate", "color", "stones", "mina", "imgurl", "status", "username",
            "karigarname", "orderno", "itemwt", "remarksize", "remarks1", "stamp"};
    static final String DATE = "dd-MM-yyyy";

    static void register(Backend b) {
        b.store.seed("small.json");
        Store s = b.store;

        // Karigar orders: the order lines assigned to the karigar; still "Pending" = new (newest first) and,
        // with a due date, due-date orders (soonest first); "Delivered" = completed.
        b.on("get_kneworder.php", req -> Map.of("overdueorderlist", karigarOrders(s, req.get("karigarid"),
                row -> "Pending".equals(row.get("status")), Comparator.comparing(
                        (Map<String, String> row) -> day(row.get("orderdate"))).reversed())));
        b.on("get_kduedateorder.php", req -> Map.of("overdueorderlist", karigarOrders(s, req.get("karigarid"),
                row -> "Pending".equals(row.get("status")) && !row.get("duedate").isEmpty(),
                Comparator.comparing((Map<String, String> row) -> day(row.get("duedate"))))));
        b.on("get_kcompleteorder.php", req -> Map.of("overdueorderlist", karigarOrders(s, req.get("karigarid"),
                row -> "Delivered".equals(row.get("status")), Comparator.comparing(
                        (Map<String, String> row) -> day(row.get("orderdate"))).reversed())));

        // Order queries: one row per order (its first message) the caller wrote in or ordered; Admin sees all.
        b.on("get_kquerylist.php", req -> {
            Map<String, Map<String, String>> byOrder = new LinkedHashMap<>();
            for (Map<String, String> row : s.table("queries")) {
                byOrder.putIfAbsent(row.get("orderid"), row);
            }
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> first : byOrder.values()) {
                String orderid = first.get("orderid");
                boolean mine = AdminRoutes.isCategory(req.get("category"), "Admin")
                        || req.get("mobile").equals(first.get("cmobile"))
                        || !s.where("queries", row -> orderid.equals(row.get("orderid"))
                        && req.get("mobile").equals(row.get("kmobile"))).isEmpty();
                if (mine) {
                    rows.add(first);
                }
            }
            return Map.of("querylist", rows);
        });
        b.on("get_kquerydetails.php", req -> Map.of("querylist", s.where("queries", "orderid", req.get("orderid"))));

        // Staff visits of one member (by mobile).
        b.on("get_atendance.php", req -> Map.of("atndlist", s.where("attendance", "mobile", req.get("mobile"))));

        // Today's rates: the gold/silver/platinum card row, and the stamp-wise rate list.
        b.on("todayrate.php", req -> {
            Map<String, String> rate = s.table("todayrate").isEmpty() ? null : s.table("todayrate").get(0);
            if (rate == null) {
                return Backend.fail("Please Update Daily Bhav");
            }
            return Backend.ok("Today Rate", "gold", rate.get("gold"), "silver", rate.get("silver"),
                    "platinum", rate.get("platinum"), "tdate", rate.get("tdate"));
        });
        b.on("get_todayrate.php", req -> Map.of("ratelist", s.where("ratelist",
                row -> req.get("tdate").isEmpty() || req.get("tdate").equals(row.get("tdate")))));

        // Member points: the rows of one member (the caller's own by mobile, or the member of webid), and
        // the members the caller referred, each with the sum of its points.
        b.on("member_point.php", req -> {
            Map<String, String> member = req.get("webid").isEmpty() ? s.find("mymembers", "mobile", req.get("mobile"))
                    : s.find("mymembers", "webid", req.get("webid"));
            return Map.of("memberpoint", member == null ? List.of() : s.where("memberpoints", "memid", member.get("memid")));
        });
        b.on("my_member.php", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> member : s.where("mymembers", "refby", req.get("mobile"))) {
                float points = 0;
                for (Map<String, String> row : s.where("memberpoints", "memid", member.get("memid"))) {
                    points += Float.parseFloat(row.get("mpoints"));
                }
                rows.add(Map.of("webid", member.get("webid"), "memid", member.get("memid"),
                        "mname", member.get("mname"), "ldate", member.get("ldate"), "mpoints", String.valueOf(points)));
            }
            return Map.of("members", rows);
        });

        // References: one from the reference form, up to ten from the CRM form (empty pairs skipped).
        b.on("reference.php", req -> {
            if (!s.where("references", "mobile", req.get("mobile")).isEmpty()) {
                return Backend.fail("Mobile " + req.get("mobile") + " is already referred");
            }
            addReference(s, req.get("name"), req.get("mobile"), req.get("interested"), req.get("byuser"));
            return Backend.ok("Thank you for the reference");
        });
        b.on("get_customer.php", req -> isClient(s, req.get("mobile"))
                ? Backend.ok("This person is already our client") : Backend.fail("Not a client"));
        b.on("insert_referance_crm.php", req -> {
            // every filled pair is checked before any is stored, so a refused save stores none
            List<Integer> filled = new ArrayList<>();
            for (int i = 1; i <= 10; i++) {
                String n = i == 1 ? "" : String.valueOf(i);
                String mobile = req.get("refmobile" + n);
                if (req.get("refname" + n).isEmpty() && mobile.isEmpty()) {
                    continue;
                }
                if (mobile.length() != 10 || isClient(s, mobile)) {
                    return Backend.fail("Reference " + i + ": please enter a 10 digit mobile of a new client");
                }
                filled.add(i);
            }
            for (int i : filled) {
                String n = i == 1 ? "" : String.valueOf(i);
                addReference(s, req.get("refname" + n), req.get("refmobile" + n), "", req.get("mobile"))
                        .put("salesman", req.get("salesman"));
            }
            return filled.isEmpty() ? Backend.fail("Please enter a reference")
                    : Backend.ok(filled.size() + " references saved");
        });

        // Alerts for the caller: those whose filters (empty or "0" = everyone) all match the caller's.
        b.on("get_alerts.php", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> alert : s.table("adminalerts")) {
                if (matches(alert, req, "category", "category") && matches(alert, req, "grade", "grade")
                        && matches(alert, req, "rating", "rating") && matches(alert, req, "closingday", "closingday")
                        && matches(alert, req, "area", "area") && matches(alert, req, "mobile", "mobile")) {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("alertid", alert.getOrDefault("alertid", alert.getOrDefault("noti_id", "")));
                    row.put("msg", alert.getOrDefault("msg", ""));
                    row.put("tdate", alert.getOrDefault("tdate", ""));
                    rows.add(row);
                }
            }
            return Map.of("alertlist", rows);
        });

        // The company's bank/payment details (one record); the save sends the account number as accnumber.
        b.on("get_company_details.php", req -> {
            Map<String, String> c = s.table("company").get(0);
            return Backend.ok("Company Details", "accname", c.get("accname"), "accno", c.get("accno"),
                    "bankname", c.get("bankname"), "branch", c.get("branch"), "ifsc", c.get("ifsc"),
                    "gstin", c.get("gstin"), "upi", c.get("upi"));
        });
        b.on("save_company.php", req -> {
            if (req.get("accname").isEmpty()) {
                return Backend.fail("Please enter the account name");
            }
            Map<String, String> c = s.table("company").get(0);
            c.put("accname", req.get("accname"));
            c.put("accno", req.get("accnumber"));
            for (String key : new String[] {"bankname", "branch", "ifsc", "gstin", "upi"}) {
                c.put(key, req.get(key));
            }
            return Backend.ok("Bank details saved");
        });

        // Agents of a login, removing one, changing a password; an agent's app use per day.
        b.on("get_dealeruserlist.php", req -> Map.of("dealeruserlist", pickKeys(
                s.where("users", "dealerid", req.get("loginid")), "userid", "password", "refid")));
        b.on("delete_agent.php", req -> s.delete("users", "refid", req.get("refid")) > 0
                ? Backend.ok("Agent removed") : Backend.fail("No such agent"));
        b.on("save_agent.php", req -> {
            Map<String, String> agent = s.find("users", "refid", req.get("refid"));
            if (agent == null || !agent.get("userid").equals(req.get("userid"))) {
                return Backend.fail("No such agent");
            }
            if (req.get("userpswd").isEmpty()) {
                return Backend.fail("Please enter password");
            }
            agent.put("password", req.get("userpswd"));
            return Backend.ok("Password changed");
        });
        b.on("get_apploglist.php", req -> Map.of("apploglist",
                pickKeys(s.where("applog", "userid", req.get("userid")), "dated", "totalhrs")));

        // The customer's own outstanding.
        b.on("get_outstand.php", req -> Map.of("outstandings", s.where("coutstand", "mobile", req.get("mobile"))));
    }

    /** The karigar's order lines that pass {@code which}, in the shape of the karigar order models. */
    static List<Map<String, String>> karigarOrders(Store s, String karigarid,
            java.util.function.Predicate<Map<String, String>> which, Comparator<Map<String, String>> order) {
        Map<String, String> karigar = s.find("karigars", "loginid", karigarid);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> line : s.where("orderlines", "karigarid", karigarid)) {
            Map<String, String> orderRow = s.find("orders", "orderno", line.get("orderno"));
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : KORDER_KEYS) {
                row.put(key, line.getOrDefault(key, ""));
            }
            row.put("orderdate", line.getOrDefault("item_date", ""));
            row.put("item_remarks", line.getOrDefault("remarks", ""));
            row.put("imgurl", line.get("imgname") == null || line.get("imgname").isEmpty() ? null : line.get("imgname"));
            row.put("username", orderRow == null ? "" : orderRow.getOrDefault("username", ""));
            row.put("karigarname", karigar == null ? "" : karigar.getOrDefault("username", ""));
            if (which.test(row)) {
                rows.add(row);
            }
        }
        rows.sort(order);
        return rows;
    }

    static Date day(String text) {
        try {
            return new SimpleDateFormat(DATE).parse(text);
        } catch (ParseException | NullPointerException e) {
            return new Date(0);
        }
    }

    static Map<String, String> addReference(Store s, String name, String mobile, String interested, String byuser) {
        Map<String, String> by = s.find("mymembers", "mobile", byuser);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("refid", "");
        row.put("name", name);
        row.put("interested", interested);
        row.put("mobile", mobile);
        row.put("byuser", byuser);
        row.put("status", "0");
        row.put("username", by == null ? byuser : by.get("mname"));
        row.put("tdate", new SimpleDateFormat(DATE).format(new Date()));
        return s.insert("references", "refid", row);
    }

    /** Whether the mobile belongs to a member (client) already. */
    static boolean isClient(Store s, String mobile) {
        return s.find("mymembers", "mobile", mobile) != null || s.find("users", "mobile", mobile) != null;
    }

    /**
     * An alert's filter field is met when it is empty or "0", or equals the caller's value; a category or grade
     * is compared as its label, whether the alert or the caller holds the code ("2") or the label ("Trader").
     */
    static boolean matches(Map<String, String> alert, Req req, String alertKey, String reqKey) {
        String want = AdminRoutes.shown(alertKey, alert.getOrDefault(alertKey, ""));
        return want.isEmpty() || want.equals("0")
                || want.equalsIgnoreCase(AdminRoutes.shown(alertKey, req.get(reqKey)));
    }

    /** Row copies with just the given keys. */
    static List<Map<String, String>> pickKeys(List<Map<String, String>> rows, String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            Map<String, String> copy = new LinkedHashMap<>();
            for (String key : keys) {
                copy.put(key, row.get(key));
            }
            out.add(copy);
        }
        return out;
    }
}
