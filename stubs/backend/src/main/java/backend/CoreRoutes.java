package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's answers for the app's core calls: the landing grid (main.php), the agent login,
 * home tiles / drawer titles / banners (get_home.php), the item
 * configuration (get_item_show.php, get_studddata.php), the app-log heartbeat, badla and the live
 * rate feed, and membership requests. Records: tables users, home, menuitem, banners, itemshow,
 * studddata, applog, badla, rates (data/core.json). The user details and profile update that the
 * customer login, the dashboard and the profile screens call (get_user_details.php,
 * update_userprofile.php) are AdminRoutes', over the same users table.
 */
public class CoreRoutes {

    /** The keys of a user row (as GET_USER_DETAILS answers them). */
    static final String[] USER_KEYS = {"loginid", "username", "mobile", "category", "grade", "rating", "karigarcode",
            "staffcode", "mdob", "spousename", "sdob", "anniversary", "address", "profile", "firmname", "landno", "area",
            "closingdate", "orderdelete", "profiledisplay", "emailid", "branchid", "interested"};

    static void register(Backend b) {
        b.store.seed("core.json");
        Store s = b.store;

        // Landing grid: banners and tiles of category "-1" (the request sends category=-1).
        b.on("main.php", req -> {
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("bannerlist", banners(s, req.get("category")));
            out.put("item", tiles(s, req.get("category"), "0"));
            return out;
        });

        // Agent login: user id and password must match a user.
        b.on("login_agent.php", req -> {
            Map<String, String> u = s.find("users", "userid", req.get("userid"));
            if (u == null || !req.get("userpswd").equals(u.get("password"))) {
                return Backend.fail("Invalid user id or password");
            }
            Map<String, Object> out = Backend.ok("Login successful");
            for (String k : new String[]{"refid", "loginid", "category", "userid", "mobile", "username", "grade", "rating",
                    "staffcode", "mdob", "spousename", "sdob", "anniversary", "address", "profile", "firmname", "landno",
                    "area", "closingdate"}) {
                out.put(k, u.getOrDefault(k, ""));
            }
            out.put("karigar", u.getOrDefault("karigarcode", ""));
            return out;
        });

        // Membership request: a new member (category 0) the customer login then finds.
        b.on("insert_record.php", req -> {
            String mobile = req.get("cmobile");
            if (mobile.isEmpty() || req.get("cname").isEmpty()) {
                return Backend.fail("Name and mobile no are required");
            }
            if (s.find("users", "mobile", mobile) != null) {
                return Backend.fail("Mobile no is already registered");
            }
            Map<String, String> u = new LinkedHashMap<>();
            for (String k : USER_KEYS) {
                u.put(k, "");
            }
            u.put("loginid", mobile);
            u.put("userid", mobile);
            u.put("password", "");
            u.put("refid", "");
            u.put("mobile", mobile);
            u.put("username", req.get("cname"));
            u.put("category", "0");
            u.put("emailid", req.get("emailid"));
            u.put("mdob", req.get("dob"));
            u.put("spousename", req.get("spause"));
            u.put("sdob", req.get("sdob"));
            u.put("anniversary", req.get("asary"));
            u.put("address", req.get("address"));
            u.put("profile", s.imageUrl("member.png"));
            u.put("imgurl", s.imageUrl("member.png"));
            s.insert("users", null, u);
            return Backend.ok("Your membership request is received");
        });

        // Home tiles of the user's category (itemid 0 = top level, else the sub-menu of that tile),
        // drawer titles and banners.
        b.on("get_home.php", req -> {
            String itemid = req.get("itemid").isEmpty() ? "0" : req.get("itemid");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("item", tiles(s, req.get("category"), itemid));
            List<Map<String, String>> menu = new ArrayList<>();
            for (Map<String, String> m : s.where("menuitem", r -> forCategory(r, req.get("category")))) {
                menu.add(Map.of("type", m.get("type")));
            }
            out.put("menuitem", menu);
            out.put("bannerlist", banners(s, req.get("category")));
            return out;
        });

        // Item configuration settings (apptype 3 = the landing screen, which only reads bg_logo): the first row holds
        // everyone's settings; a later row with a user's mobile overrides some of them for that user.
        b.on("get_item_show.php", req -> {
            Map<String, Object> out = Backend.ok("Item settings");
            for (Map<String, String> row : s.table("itemshow")) {
                if (row == s.table("itemshow").get(0) || row.get("mobile").equals(req.get("mobile"))) {
                    for (Map.Entry<String, String> e : row.entrySet()) {
                        if (!e.getKey().equals("apptype") && !e.getKey().equals("mobile")) {
                            out.put(e.getKey(), e.getValue());
                        }
                    }
                }
            }
            return out;
        });

        b.on("get_studddata.php", req -> Map.of("data", s.table("studddata")));

        // App-log heartbeat: applogid 0 opens a log for the user, a known id extends it.
        b.on("insert_applog.php", req -> {
            Map<String, String> u = s.find("users", "loginid", req.get("loginid"));
            if (u == null) {
                return Backend.fail("Unknown user");
            }
            long now = System.currentTimeMillis();
            Map<String, String> log = s.find("applog", "applogid", req.get("applogid"));
            if (log == null) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("userid", u.get("userid"));
                row.put("loginid", u.get("loginid"));
                row.put("mobile", req.get("mobile"));
                row.put("dated", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date(now)));
                row.put("start", String.valueOf(now));
                row.put("totalhrs", "00:00:00");
                row.put("beats", "0");
                log = s.insert("applog", "applogid", row);
            } else {
                log.put("beats", String.valueOf(Integer.parseInt(log.get("beats")) + 1));
                long secs = (now - Long.parseLong(log.get("start"))) / 1000;
                log.put("totalhrs", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
            }
            return Backend.ok("Log saved", "applogid", log.get("applogid"));
        });

        // Badla amounts, captions and marquees: action Get reads, Save writes.
        b.on("mcx_badla.php", req -> {
            Map<String, String> row = s.table("badla").get(0);
            String[] keys = {"gbadla", "sbadla", "gbadla_rtgs", "sbadla_rtgs", "goldcation", "silvercation", "g_rtgs_cap",
                    "s_rtgs_cap", "marquee1", "marquee2"};
            String message = "Badla details";
            if (req.get("action").equals("Save")) {
                for (String k : keys) {
                    row.put(k, req.get(k).isEmpty() && k.contains("badla") ? "0" : req.get(k));
                }
                message = "Badla saved";
            }
            Map<String, Object> out = Backend.ok(message);
            for (String k : keys) {
                out.put(k, row.get(k));
            }
            return out;
        });

        // The live rate feed (an outside service in production).
        b.on("jsonBraveLia.aspx", req -> Map.of("rows", s.table("rates")));
    }

    static boolean forCategory(Map<String, String> row, String category) {
        return row.get("category").equals(category) || (!category.equals("-1") && row.get("category").equals("0"));
    }

    static List<Map<String, String>> tiles(Store s, String category, String parent) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : s.where("home", r -> r.get("parent").equals(parent) && forCategory(r, category))) {
            Map<String, String> tile = new LinkedHashMap<>(r);
            tile.remove("category");
            tile.remove("parent");
            out.add(tile);
        }
        return out;
    }

    static List<Map<String, String>> banners(Store s, String category) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : s.where("banners", r -> forCategory(r, category))) {
            out.add(Map.of("imgurl", r.get("imgurl")));
        }
        return out;
    }
}
