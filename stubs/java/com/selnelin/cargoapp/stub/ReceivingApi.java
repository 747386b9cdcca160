/*
 * Stand-in server endpoints for receiving a dispatch at its destination (part of the stub server,
 * see StubServer): the dispatches awaiting the user's location, one dispatch's LRs with their
 * article lines and barcodes, and saving what was received and what was short.
 *
 * Reads DispatchApi's table "dispatches" and LrApi's table "lrs". A piece (an entry of a
 * dispatch's barcodes [{lrno, barcode, tolocid}]) is unloaded at its tolocid and awaits receiving
 * there until it gets recstatus ("Received" or "Short") and receiveid. A dispatch's status turns
 * "Received" once every piece has a recstatus.
 *
 * Table "receipts", one row per save:
 *   receiveid ("RC" + branch id + 4-digit running number of that branch, e.g. "RC1020001"),
 *   dispatchno, companyid, branchid, locid, loginid, unloadedby, criteria ("Barcode"/"Non Barcode"),
 *   date ("MM/dd/yyyy"), time ("hh:mm a"), received [barcode], short [barcode].
 *
 * Rows of "lrs" are updated for each LR with a piece in the save: status "Received" when at least
 * one of its pieces was received (else unchanged), atlocid (where it now waits), recbranchid,
 * reclocid/recloc, receiveid, recdate, receivedqty (pieces received at its receipts so far),
 * shortbarcodes [barcode] and shortqty (pieces found short so far), and a step added to
 * "history" {date, time, status, dispatchno, vehicle, location}.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.selnelin.cargoapp.stub.StubServer.str;

class ReceivingApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    static void register(StubServer s) {
        s.route("GoodsRecDispatchNos/GetDetails", req -> dispatchNos(s, req.json()));
        s.route("GoodsRecDispatchNos/GetDispatchDetails", req -> dispatchDetails(s, req.json()));
        s.route("SaveGoodsRecDetails/SaveDetails", req -> save(s, req.json()));
    }

    /** The location of the user with this profile id (through the user's branch), or "". */
    static String locationOf(StubServer s, String profileId) {
        JsonObject user = s.find("users", "profileid", profileId);
        JsonObject branch = user == null ? null : s.find("branches", "branchid", str(user, "branchid"));
        return branch == null ? "" : str(branch, "locationid");
    }

    /** The dispatch's pieces unloaded at the location and not yet received there. */
    static List<JsonObject> awaiting(JsonObject dispatch, String location) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : dispatch.getAsJsonArray("barcodes")) {
            JsonObject piece = e.getAsJsonObject();
            if (str(piece, "tolocid").equals(location) && str(piece, "recstatus").isEmpty()) {
                out.add(piece);
            }
        }
        return out;
    }

    /** Dispatches with the chosen criteria that still carry pieces for the user's location. */
    static Object dispatchNos(StubServer s, JsonObject body) {
        String location = locationOf(s, str(body, "loginid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("dispatches")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "status").equals("Dispatched") && str(d, "criteria").equalsIgnoreCase(str(body, "receivecriteria"))
                    && !awaiting(d, location).isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("dispatchno", str(d, "dispatchno"));
                out.add(row);
            }
        }
        return out;
    }

    /** The LR's article line (1..) holding the piece's barcode, or 0. */
    static int line(JsonObject lr, String barcode) {
        JsonArray articles = lr.getAsJsonArray("articles");
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getAsJsonObject().getAsJsonArray("barcodes").contains(new JsonPrimitive(barcode))) {
                return i + 1;
            }
        }
        return 0;
    }

    /** The article id of the LR's line (its name when the article list doesn't know it). */
    static String articleId(StubServer s, JsonObject lr, int line) {
        String name = line == 0 ? "" : str(lr.getAsJsonArray("articles").get(line - 1).getAsJsonObject(), "name");
        JsonObject known = s.find("lr_articles", "Name", name);
        return known == null ? name : str(known, "Id");
    }

    /** Per LR unloaded at Slocid: its pieces on the dispatch, by article line and by barcode. */
    static Object dispatchDetails(StubServer s, JsonObject body) {
        JsonObject d = s.find("dispatches", "dispatchno", str(body, "dispatchno"));
        List<JsonObject> out = new ArrayList<>();
        if (d == null) {
            return out;
        }
        String location = str(body, "Slocid");
        Map<String, List<JsonObject>> byLr = new LinkedHashMap<>();
        for (JsonElement e : d.getAsJsonArray("barcodes")) {
            JsonObject piece = e.getAsJsonObject();
            if (str(piece, "tolocid").equals(location)) {
                byLr.computeIfAbsent(str(piece, "lrno"), k -> new ArrayList<>()).add(piece);
            }
        }
        for (Map.Entry<String, List<JsonObject>> entry : byLr.entrySet()) {
            JsonObject lr = s.find("lrs", "lrno", entry.getKey());
            Map<Integer, JsonObject> lines = new LinkedHashMap<>();
            JsonArray barcodes = new JsonArray();
            int sent = 0;
            int old = 0;
            for (JsonObject piece : entry.getValue()) {
                int sno = line(lr, str(piece, "barcode"));
                String article = articleId(s, lr, sno);
                boolean done = !str(piece, "recstatus").isEmpty();
                JsonObject line = lines.computeIfAbsent(sno, k -> {
                    JsonObject l = new JsonObject();
                    l.addProperty("dispatchno", str(d, "dispatchno"));
                    l.addProperty("lrno", entry.getKey());
                    l.addProperty("article", article);
                    l.addProperty("sno", sno);
                    l.addProperty("sentqty", 0);
                    l.addProperty("oldrecqty", 0);
                    l.addProperty("newrecqty", 0);
                    l.addProperty("companyid", str(lr, "companyid"));
                    return l;
                });
                add(line, "sentqty", 1);
                add(line, done ? "oldrecqty" : "newrecqty", 1);
                sent++;
                old += done ? 1 : 0;
                if (!done) {
                    JsonObject b = new JsonObject();
                    b.addProperty("dispatchno", str(d, "dispatchno"));
                    b.addProperty("lrno", entry.getKey());
                    b.addProperty("barcode", str(piece, "barcode"));
                    b.addProperty("srno", String.valueOf(sno));
                    b.addProperty("recstatus", "Pending");
                    b.addProperty("companyid", str(lr, "companyid"));
                    b.addProperty("article", article);
                    barcodes.add(b);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("dispatchno", str(d, "dispatchno"));
            row.addProperty("lrno", entry.getKey());
            row.addProperty("fromloc", str(lr, "fromloc"));
            // Shown as the destination and sent back as "tolocid" on save.
            row.addProperty("toloc", str(lr, "toloc"));
            row.addProperty("sentqty", sent);
            row.addProperty("oldrecqty", old);
            row.addProperty("newrecqty", sent - old);
            row.addProperty("tobranchid", str(body, "Branch"));
            row.addProperty("companyid", str(lr, "companyid"));
            row.add("getlrdetails", new JsonArray());
            lines.values().forEach(row.getAsJsonArray("getlrdetails")::add);
            row.add("GetLrBarcodeDetails", barcodes);
            out.add(row);
        }
        return out;
    }

    static void add(JsonObject row, String key, int n) {
        row.addProperty(key, row.get(key).getAsInt() + n);
    }

    static int qty(JsonObject entry, String key) {
        String v = str(entry, key).trim();
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static JsonArray array(JsonObject body, String key) {
        return body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
    }

    /**
     * Gives each awaiting piece named in the lists its recstatus: a barcode entry names its piece;
     * a non-barcode entry ("-") names ActQty pieces of its article line, of which RecQty arrived.
     * Shortage entries are short whatever their RecQty. Duplicate entries count once.
     */
    static Object save(StubServer s, JsonObject body) {
        JsonObject d = s.find("dispatches", "dispatchno", str(body, "dpno"));
        String location = str(body, "loginlocid");
        List<JsonObject> pending = d == null ? new ArrayList<>() : awaiting(d, location);
        List<JsonObject> received = new ArrayList<>();
        List<JsonObject> shorts = new ArrayList<>();
        for (String list : new String[]{"regularreclist", "shortagereclist"}) {
            for (JsonElement e : array(body, list)) {
                JsonObject entry = e.getAsJsonObject();
                List<JsonObject> pieces = new ArrayList<>();
                for (JsonObject piece : pending) {
                    boolean named = str(entry, "barcode").equals("-")
                            ? str(piece, "lrno").equals(str(entry, "lrno"))
                            && String.valueOf(line(s.find("lrs", "lrno", str(piece, "lrno")), str(piece, "barcode"))).equals(str(entry, "srno"))
                            && pieces.size() < qty(entry, "ActQty")
                            : str(piece, "barcode").equalsIgnoreCase(str(entry, "barcode"));
                    if (named) {
                        pieces.add(piece);
                    }
                }
                pending.removeAll(pieces);
                int arrived = list.equals("regularreclist") ? qty(entry, "RecQty") : 0;
                for (int i = 0; i < pieces.size(); i++) {
                    (i < arrived ? received : shorts).add(pieces.get(i));
                }
            }
        }
        JsonObject reply = new JsonObject();
        if (received.isEmpty() && shorts.isEmpty()) {
            reply.addProperty("flag", "invalid");
            reply.addProperty("receiveid", "");
            return reply;
        }

        String branch = str(body, "loginbranchid");
        int count = 0;
        for (JsonElement e : s.table("receipts")) {
            count += str(e.getAsJsonObject(), "branchid").equals(branch) ? 1 : 0;
        }
        String receiveid = "RC" + branch + String.format("%04d", count + 1);
        LocalDateTime now = LocalDateTime.now();
        JsonObject r = new JsonObject();
        r.addProperty("receiveid", receiveid);
        r.addProperty("dispatchno", str(d, "dispatchno"));
        r.addProperty("companyid", str(body, "companyid"));
        r.addProperty("branchid", branch);
        r.addProperty("locid", location);
        r.addProperty("loginid", str(body, "loginid"));
        r.addProperty("unloadedby", str(body, "unloadedby"));
        r.addProperty("criteria", str(body, "reccriteria"));
        r.addProperty("date", now.format(DATE));
        r.addProperty("time", now.format(TIME));
        r.add("received", new JsonArray());
        r.add("short", new JsonArray());
        s.table("receipts").add(r);

        Map<String, int[]> perLr = new LinkedHashMap<>();
        for (List<JsonObject> group : Arrays.asList(received, shorts)) {
            boolean arrived = group == received;
            for (JsonObject piece : group) {
                piece.addProperty("recstatus", arrived ? "Received" : "Short");
                piece.addProperty("receiveid", receiveid);
                r.getAsJsonArray(arrived ? "received" : "short").add(str(piece, "barcode"));
                perLr.computeIfAbsent(str(piece, "lrno"), k -> new int[2])[arrived ? 0 : 1]++;
                if (!arrived) {
                    JsonObject lr = s.find("lrs", "lrno", str(piece, "lrno"));
                    if (!lr.has("shortbarcodes")) {
                        lr.add("shortbarcodes", new JsonArray());
                    }
                    lr.getAsJsonArray("shortbarcodes").add(str(piece, "barcode"));
                }
            }
        }
        boolean all = true;
        for (JsonElement e : d.getAsJsonArray("barcodes")) {
            all &= !str(e.getAsJsonObject(), "recstatus").isEmpty();
        }
        if (all) {
            d.addProperty("status", "Received");
        }

        String place = DispatchApi.locationName(s, location);
        for (Map.Entry<String, int[]> entry : perLr.entrySet()) {
            JsonObject lr = s.find("lrs", "lrno", entry.getKey());
            int got = entry.getValue()[0];
            int missing = entry.getValue()[1];
            if (got > 0) {
                lr.addProperty("status", "Received");
                lr.addProperty("atlocid", location);
            }
            lr.addProperty("recbranchid", branch);
            lr.addProperty("reclocid", location);
            lr.addProperty("recloc", place);
            lr.addProperty("receiveid", receiveid);
            lr.addProperty("recdate", now.format(DATE));
            lr.addProperty("receivedqty", (lr.has("receivedqty") ? lr.get("receivedqty").getAsInt() : 0) + got);
            lr.addProperty("shortqty", (lr.has("shortqty") ? lr.get("shortqty").getAsInt() : 0) + missing);
            if (!lr.has("history")) {
                lr.add("history", new JsonArray());
            }
            JsonObject step = new JsonObject();
            step.addProperty("date", now.format(DATE));
            step.addProperty("time", now.format(TIME));
            step.addProperty("status", "Received at " + place + " (" + receiveid + ", " + got + " received"
                    + (missing > 0 ? ", " + missing + " short" : "") + ")");
            step.addProperty("dispatchno", str(d, "dispatchno"));
            step.addProperty("vehicle", str(d, "vehno"));
            step.addProperty("location", place);
            lr.getAsJsonArray("history").add(step);
        }
        reply.addProperty("flag", "valid");
        reply.addProperty("receiveid", receiveid);
        return reply;
    }
}
