package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's answers for the app's rfid calls: the RFID tag master list and the physical-stock scans. */
public class RfidRoutes {

    static void register(Backend b) {
        b.store.seed("rfid.json");

        // Tag numbers with the RFID text their tags carry: {"tgnolist":[{"tgno","rfid"}]}
        b.on("get_tag.php", req -> {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> tag : b.store.table("rfidtags")) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("tgno", tag.get("tgno"));
                row.put("rfid", tag.get("rfid"));
                rows.add(row);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("tgnolist", rows);
            return answer;
        });

        // tgno is the scanned tag numbers as list text, e.g. "[TG001, TG002]"; each becomes a pscanned row of the user.
        b.on("insert_pscannlist.php", req -> {
            String list = req.get("tgno").trim();
            if (list.startsWith("[") && list.endsWith("]")) {
                list = list.substring(1, list.length() - 1);
            }
            List<String> tags = new ArrayList<>();
            for (String tag : list.split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            if (req.get("mobile").isEmpty()) {
                return Backend.fail("Mobile number missing");
            }
            if (tags.isEmpty()) {
                return Backend.fail("No tag scanned");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (String tag : tags) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("mobile", req.get("mobile"));
                row.put("tgno", tag);
                row.put("tdate", today);
                b.store.insert("pscanned", "psid", row);
            }
            return Backend.ok(tags.size() + " tags saved");
        });
    }
}
