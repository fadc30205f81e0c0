package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The stand-in's answers for the app's mmi calls: the MMI panel home (with the user's rights), the MMI users and
 * their rights, reasons and day end, physical stock and its summary, today's bhav, undelivered orders and their
 * delivery, customer visit lists and the visit's save, outstanding
 * (customer-wise, group-wise, call log), the customer feedback survey.
 */
public class MmiRoutes {

    static void register(Backend b) {
        b.store.seed("mmi.json");
        Store s = b.store;

        // the panel tiles, with the logged-in user's rights ("0" = allowed, one per tile; none for a user not in
        // mmiusers), company (softid) and counter (smacno)
        b.on("get_homemmipanel.php", req -> {
            Map<String, String> user = s.find("mmiusers", "mobile", req.get("mobile"));
            return Map.of("item", s.table("mmihome"), "rights", user == null ? "111111111111" : user.get("rights"),
                    "softid", user == null ? "" : user.get("softid"), "smacno", user == null ? "" : user.getOrDefault("smacno", ""));
        });
        b.on("get_mmiuser.php", req -> Map.of("userlist", s.where("mmiusers", "softid", req.get("softid"))));

        b.on("user_permission.php", req -> {
            Map<String, String> user = s.find("mmiusers", "mobile", req.get("mobile"));
            if (user == null) {
                return Backend.fail("User not found");
            }
            if (!req.get("rights").matches("[01]{12}")) {
                return Backend.fail("Invalid rights");
            }
            user.put("rights", req.get("rights"));
            return Backend.ok("Permission Updated");
        });
        b.on("delete_user.php", req -> s.delete("mmiusers", "mobile", req.get("mobile")) == 0
                ? Backend.fail("User not found") : Backend.ok("User Deleted"));

        b.on("get_reason.php", req -> Map.of("reasonlist", s.where("reasons", "ftype", req.get("ftype")).stream()
                .map(r -> Map.of("reason", r.get("reason"), "enquiry", r.get("enquiry"))).collect(Collectors.toList())));

        // list_dayend is a Java List.toString() of [reason, check, :, reason, check, :, ...]
        b.on("insert_dayend.php", req -> {
            String[] parts = req.list("list_dayend");
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = 0; i + 2 < parts.length; i += 3) {
                if (!parts[i + 2].equals(":")) {
                    return Backend.fail("Invalid day end list");
                }
                Map<String, String> row = new LinkedHashMap<>();
                row.put("mobile", req.get("mobile"));
                row.put("smacno", req.get("smacno"));
                row.put("reason", parts[i]);
                row.put("check", parts[i + 1]);
                rows.add(row);
            }
            if (rows.isEmpty()) {
                return Backend.fail("Nothing to update");
            }
            rows.forEach(row -> s.insert("dayend", null, row));
            return Backend.ok("Day End Updated Successfully");
        });

        b.on("get_pstock.php", req -> Map.of("itemlist", s.table("pstock")));
        b.on("get_pscanned.php", req -> {
            Set<String> scanned = scanned(s, req.get("mobile"));
            return Map.of("itemlist", s.where("pstock", r -> scanned.contains(r.get("tgno"))));
        });
        // stock count per value of the chosen column (quality/clarity/idesc/stamp) and how many are scanned
        b.on("get_psummery.php", req -> {
            String column = req.get("item").isEmpty() ? "idesc" : req.get("item");
            Set<String> scanned = scanned(s, req.get("mobile"));
            Map<String, List<Map<String, String>>> groups = s.table("pstock").stream()
                    .collect(Collectors.groupingBy(r -> r.getOrDefault(column, ""), LinkedHashMap::new, Collectors.toList()));
            List<Map<String, String>> out = new ArrayList<>();
            groups.forEach((value, rows) -> {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("item", value);
                row.put("idesc", value);
                row.put("count", String.valueOf(rows.size()));
                row.put("scanned", String.valueOf(rows.stream().filter(r -> scanned.contains(r.get("tgno"))).count()));
                row.put("conflict", "0");
                out.add(row);
            });
            return Map.of("itemlist", out);
        });

        b.on("get_todaybhav.php", req -> Map.of("ratelist", s.table("bhav")));
        b.on("get_undeliver.php", req -> Map.of("unliveredlist", s.table("undelivered")));
        // list_item is a Java List.toString() of [itrnid, qty, :, ...]: each item's weight left to deliver drops by
        // the delivered qty, and so does its order's; a fully delivered item (or order) leaves the lists
        b.on("save_undelivered.php", req -> {
            String[] parts = req.list("list_item");
            List<Map<String, String>> picks = new ArrayList<>();
            for (int i = 0; i + 2 < parts.length; i += 3) {
                Map<String, String> item = s.find("undeldetail", "itrnid", parts[i]);
                if (!parts[i + 2].equals(":") || item == null || number(parts[i + 1]) <= 0
                        || number(parts[i + 1]) > number(item.get("iwt"))) {
                    return Backend.fail("Invalid delivery list");
                }
                picks.add(Map.of("itrnid", parts[i], "trnid", item.get("trnid"), "qty", parts[i + 1]));
            }
            if (picks.isEmpty()) {
                return Backend.fail("Please select item");
            }
            for (Map<String, String> pick : picks) {
                s.insert("deliveries", null, new LinkedHashMap<>(pick));
                Map<String, String> item = s.find("undeldetail", "itrnid", pick.get("itrnid"));
                Map<String, String> order = s.find("undelivered", "trnid", pick.get("trnid"));
                item.put("iwt", String.format("%.3f", number(item.get("iwt")) - number(pick.get("qty"))));
                order.put("iwt", String.format("%.3f", number(order.get("iwt")) - number(pick.get("qty"))));
                s.table("undeldetail").removeIf(r -> number(r.get("iwt")) <= 0);
                if (s.where("undeldetail", "trnid", pick.get("trnid")).isEmpty()) {
                    s.delete("undelivered", "trnid", pick.get("trnid"));
                }
            }
            return Backend.ok("Delivery Saved Successfully");
        });
        b.on("get_undeliverdetail.php", req -> Map.of("unliveredlist", s.where("undeldetail", "trnid", req.get("trnid"))));

        b.on("get_visititem.php", req -> Map.of("itemlist", s.table("visititems")));
        b.on("get_visit_item.php", req -> Map.of("itemlist", s.table("looseitems")));
        // a customer visit: the member (a registered customer's mobile), the checkout lines not sold
        // (list_sold: [sold, reason, enquiry, "", :, ...]) and the feature interests (list_feature: [feature, status, "", :, ...])
        b.on("insert_visit.php", req -> {
            if (s.find("members", "cpmobile", req.get("member")) == null) {
                return Backend.fail("Member not found");
            }
            String visit = s.newId();
            String[] sold = req.list("list_sold");
            for (int i = 0; i + 4 < sold.length; i += 5) {
                s.insert("visitlines", null, new LinkedHashMap<>(Map.of("visit", visit, "member", req.get("member"),
                        "sold", sold[i], "reason", sold[i + 1], "enquiry", sold[i + 2])));
            }
            String[] features = req.list("list_feature");
            for (int i = 0; i + 3 < features.length; i += 4) {
                s.insert("visitfeatures", null, new LinkedHashMap<>(Map.of("visit", visit, "member", req.get("member"),
                        "feature", features[i], "status", features[i + 1])));
            }
            s.insert("visits", null, new LinkedHashMap<>(Map.of("visit", visit, "member", req.get("member"),
                    "mobile", req.get("mobile"))));
            return Backend.ok("Visit Saved Successfully");
        });

        // itemstock names the column to sort by (default CName); duepayment "1" keeps the rows with payment due
        b.on("outstand1.php", req -> {
            String column = req.get("itemstock").isEmpty() ? "cname" : req.get("itemstock").toLowerCase();
            Comparator<Map<String, String>> order = column.equals("cname")
                    ? Comparator.comparing(r -> r.getOrDefault("cname", ""))
                    : Comparator.comparingDouble(r -> number(r.get(column)));
            return Map.of("outstandings", s.where("outstanding", r -> !req.get("duepayment").equals("1") || "1".equals(r.get("due")))
                    .stream().sorted(order).collect(Collectors.toList()));
        });
        b.on("get_outstad1.php", req -> {
            Map<String, Map<String, String>> groups = new LinkedHashMap<>();
            for (Map<String, String> r : s.table("outstanding")) {
                Map<String, String> g = groups.computeIfAbsent(r.get("gname"), k -> {
                    Map<String, String> row = new LinkedHashMap<>();
                    row.put("gname", k);
                    for (String key : new String[] {"fine1", "fine2", "amount", "grwt"}) {
                        row.put(key, "0");
                    }
                    return row;
                });
                for (String key : new String[] {"fine1", "fine2", "amount", "grwt"}) {
                    g.put(key, String.format(key.equals("amount") ? "%.2f" : "%.3f", number(g.get(key)) + number(r.get(key))));
                }
            }
            return Map.of("outstandings", new ArrayList<>(groups.values()));
        });
        b.on("get_outlog.php", req -> Map.of("todolist", s.where("calllog", "acno", req.get("acno"))));
        // insert_members.php (the customer entry's save) is answered by OrderRoutes.

        // the customer feedback survey: a CRM login, its survey's questions, the stored answers
        b.on("login.php", req -> {
            Map<String, String> user = s.find("feedbackusers", "userid", req.get("userid"));
            if (user == null || !user.get("password").equals(req.get("password"))) {
                return Backend.fail("Invalid User Id or Password");
            }
            return Backend.ok("Login Successfully", "loginid", user.get("loginid"), "acno", user.get("acno"),
                    "surveyid", user.get("surveyid"));
        });
        b.on("get_question.php", req -> {
            Map<String, String> user = s.find("feedbackusers", "loginid", req.get("loginid"));
            return Map.of("questionlist", user == null ? List.of() : s.where("questions", "surveyid", user.get("surveyid")));
        });
        b.on("get_prev_ques.php", req -> {
            List<Map<String, String>> answers = s.where("answers", r -> r.get("loginid").equals(req.get("loginid"))
                    && r.get("qid").equals(req.get("qid")) && r.get("surveyid").equals(req.get("surveyid"))
                    && r.get("acno").equals(req.get("acno")));
            if (answers.isEmpty()) {
                return Backend.fail("No previous answer");
            }
            Map<String, String> last = answers.get(answers.size() - 1);
            return Backend.ok("Previous answer", "answer", last.get("answer"), "comment", last.get("comment"));
        });
        b.on("insert_question.php", req -> {
            if (s.find("feedbackusers", "loginid", req.get("loginid")) == null || s.find("questions", "qid", req.get("qid")) == null) {
                return Backend.fail("Invalid login or question");
            }
            if (req.get("answer").isEmpty()) {
                return Backend.fail("Please enter answer");
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (String key : new String[] {"loginid", "acno", "surveyid", "qid", "answer", "comment", "subqid", "sub_answer", "salesman"}) {
                row.put(key, req.get(key));
            }
            s.insert("answers", null, row);
            return Backend.ok("Answer Saved Successfully");
        });
    }

    private static Set<String> scanned(Store s, String mobile) {
        return s.where("pscanned", "mobile", mobile).stream().map(r -> r.get("tgno")).collect(Collectors.toSet());
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
