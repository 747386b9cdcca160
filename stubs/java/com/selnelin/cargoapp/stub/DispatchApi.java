/*
 * Stand-in server endpoints for dispatching LRs on a route (part of the stub server, see
 * StubServer): the next dispatch number, the routes serving a location, a route's stops, the
 * barcode check and saving a dispatch.
 *
 * Seed data (seed.json): "routes" {routeid, routename, locations[] (location ids in travel order),
 * hubs[] (location ids)}.
 *
 * Table "dispatches", one row per saved dispatch:
 *   dispatchno ("DP" + branch id + yyMMdd + 2-digit running number of that branch and day, e.g.
 *   "DP10125011501"), companyid, branchid, fromlocid, routeid, dpdate ("MM/dd/yyyy"), time,
 *   vehno, driver, drvmobile, criteria ("Barcode"), dptype, logid, status ("Dispatched" until
 *   received), barcodes [{lrno, barcode, tolocid}], lrnos [].
 *
 * Rows of LrApi's table "lrs" are updated on dispatch: status ("Dispatched" once every piece is on
 * a dispatch, else "Part Dispatched"), dispatchno and vehicle (the last dispatch), and a step added
 * to "history" [{date, time, status, dispatchno, vehicle, location}]. An LR waits at "atlocid"
 * (its fromlocid when absent; receiving sets it where the LR is unloaded). A piece may be
 * dispatched from the location where its LR waits, when it is on no dispatch still "Dispatched"
 * and its LR's destination is a stop of the route after that location.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.selnelin.cargoapp.stub.StubServer.str;

class DispatchApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M/d/yyyy");
    static final DateTimeFormatter NUMBER_DATE = DateTimeFormatter.ofPattern("yyMMdd");

    static void register(StubServer s) {
        s.route("MaxDispatchNo/GetDetails", req -> dispatchNo(nextDispatchNo(s, req.q("BranchID"), req.q("dispatchdate"))));
        s.route("Routes/GetServiceRoutes", req -> routes(s, req.q("fromlocationid")));
        s.route("RouteLocations/GetRouteLocations", req -> routeLocations(s, req));
        s.route("LRBarcodeChecking/LRCheckWithRoute", req -> checkBarcode(s, req.json()));
        s.route("InsertBarcodeDispatchDetails/Save", req -> save(s, req.json()));
    }

    static JsonObject dispatchNo(String dispatchno) {
        JsonObject reply = new JsonObject();
        reply.addProperty("dispatchno", dispatchno);
        return reply;
    }

    static String nextDispatchNo(StubServer s, String branchId, String date) {
        int count = 0;
        for (JsonElement e : s.table("dispatches")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "branchid").equals(branchId) && sameDay(str(d, "dpdate"), date)) {
                count++;
            }
        }
        return "DP" + branchId + LocalDate.parse(date, DATE).format(NUMBER_DATE) + String.format("%02d", count + 1);
    }

    static boolean sameDay(String a, String b) {
        return LocalDate.parse(a, DATE).equals(LocalDate.parse(b, DATE));
    }

    /** The route's location ids in travel order. */
    static List<String> stops(JsonObject route) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : route.getAsJsonArray("locations")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The stops after location (all but the first when the route doesn't pass it). */
    static List<String> stopsAfter(JsonObject route, String location) {
        List<String> stops = stops(route);
        return stops.subList(Math.max(stops.indexOf(location), 0) + 1, stops.size());
    }

    static String locationName(StubServer s, String id) {
        JsonObject location = s.find("locations", "locationid", id);
        return location == null ? "" : str(location, "locationname");
    }

    static JsonObject idName(StubServer s, String id) {
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("name", locationName(s, id));
        return row;
    }

    /** Routes that start at or pass the location, i.e. have a stop after it. */
    static Object routes(StubServer s, String locationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("routes")) {
            JsonObject route = e.getAsJsonObject();
            List<String> stops = stops(route);
            int at = stops.indexOf(locationId);
            if (at >= 0 && at < stops.size() - 1) {
                JsonObject row = new JsonObject();
                row.addProperty("rootid", str(route, "routeid"));
                row.addProperty("rootname", str(route, "routename"));
                row.addProperty("startloc", stops.get(0));
                out.add(row);
            }
        }
        return out;
    }

    /** The stops after the login location (or after startingloc), the route's hubs, the other locations. */
    static Object routeLocations(StubServer s, StubServer.Request req) {
        JsonObject route = s.find("routes", "routeid", req.q("routeid"));
        if (route == null) {
            return new StubServer.Reply(404, "No such route");
        }
        List<String> stops = stops(route);
        String from = stops.contains(req.q("loginloc")) ? req.q("loginloc") : req.q("startingloc");
        JsonArray routeStops = new JsonArray();
        for (String id : stopsAfter(route, from)) {
            routeStops.add(idName(s, id));
        }
        JsonArray hubs = new JsonArray();
        for (JsonElement e : route.getAsJsonArray("hubs")) {
            hubs.add(idName(s, e.getAsString()));
        }
        JsonArray others = new JsonArray();
        for (JsonElement e : s.table("locations")) {
            String id = str(e.getAsJsonObject(), "locationid");
            if (!stops.contains(id)) {
                others.add(idName(s, id));
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("routeid", str(route, "routeid"));
        reply.add("routelocationlist", routeStops);
        reply.add("HubLocationslist", hubs);
        reply.add("OtherLocationslist", others);
        return reply;
    }

    /** The LR one of whose pieces has this barcode, or null. */
    static JsonObject lrOf(StubServer s, String barcode) {
        for (JsonElement e : s.table("lrs")) {
            JsonObject lr = e.getAsJsonObject();
            if (lr.has("barcodes")) {
                for (JsonElement b : lr.getAsJsonArray("barcodes")) {
                    if (b.getAsString().equalsIgnoreCase(barcode)) {
                        return lr;
                    }
                }
            }
        }
        return null;
    }

    /** The dispatch, still on its way, that carries this barcode, or null. */
    static JsonObject openDispatchOf(StubServer s, String barcode) {
        for (JsonElement e : s.table("dispatches")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "status").equals("Dispatched")) {
                for (JsonElement b : d.getAsJsonArray("barcodes")) {
                    if (str(b.getAsJsonObject(), "barcode").equalsIgnoreCase(barcode)) {
                        return d;
                    }
                }
            }
        }
        return null;
    }

    /** Why the piece may not go on the route from the location, or null when it may. */
    static String refusal(StubServer s, String barcode, String routeId, String location) {
        JsonObject lr = lrOf(s, barcode);
        if (lr == null) {
            return "Invalid Barcode " + barcode;
        }
        JsonObject route = s.find("routes", "routeid", routeId);
        if (route == null) {
            return "Please select Route";
        }
        String at = lr.has("atlocid") ? str(lr, "atlocid") : str(lr, "fromlocid");
        if (!at.equals(location)) {
            return "LR " + str(lr, "lrno") + " is not at this location";
        }
        JsonObject dispatch = openDispatchOf(s, barcode);
        if (dispatch != null) {
            return "Barcode already dispatched in " + str(dispatch, "dispatchno");
        }
        if (!stops(route).contains(location) || !stopsAfter(route, location).contains(str(lr, "tolocid"))) {
            return "LR " + str(lr, "lrno") + " destination " + str(lr, "toloc") + " is not on this route";
        }
        return null;
    }

    static Object checkBarcode(StubServer s, JsonObject body) {
        String barcode = str(body, "barcode");
        String refusal = refusal(s, barcode, str(body, "routeid"), str(body, "loginloc"));
        JsonObject lr = lrOf(s, barcode);
        JsonObject reply = new JsonObject();
        reply.addProperty("barcodes", barcode);
        reply.addProperty("status", refusal == null ? "valid" : "invalid");
        reply.addProperty("lrno", lr == null ? "" : str(lr, "lrno"));
        reply.addProperty("msg", refusal == null ? "Valid Barcode" : refusal);
        return Collections.singletonList(reply);
    }

    /** Dispatches the pieces that pass the check; the others come back in unsavedbarcodes. */
    static Object save(StubServer s, JsonObject body) {
        String location = str(body, "frlocation");
        JsonArray accepted = new JsonArray();
        List<String> taken = new ArrayList<>();
        List<String> unsaved = new ArrayList<>();
        List<JsonObject> lrs = new ArrayList<>();
        JsonArray list = body.has("barcodeslist") ? body.getAsJsonArray("barcodeslist") : new JsonArray();
        for (JsonElement e : list) {
            String barcode = str(e.getAsJsonObject(), "barcode");
            if (taken.contains(barcode) || refusal(s, barcode, str(body, "route"), location) != null) {
                unsaved.add(barcode);
                continue;
            }
            JsonObject lr = lrOf(s, barcode);
            JsonObject row = new JsonObject();
            row.addProperty("lrno", str(lr, "lrno"));
            row.addProperty("barcode", barcode);
            row.addProperty("tolocid", str(lr, "tolocid"));
            accepted.add(row);
            taken.add(barcode);
            if (!lrs.contains(lr)) {
                lrs.add(lr);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("unsavedbarcodes", String.join(",", unsaved));
        if (accepted.size() == 0) {
            reply.addProperty("dispatchno", "");
            reply.addProperty("flag", "invalid");
            return reply;
        }
        String dispatchno = nextDispatchNo(s, str(body, "frbranch"), str(body, "Dpdate"));
        JsonObject d = new JsonObject();
        d.addProperty("dispatchno", dispatchno);
        d.addProperty("companyid", str(body, "companyid"));
        d.addProperty("branchid", str(body, "frbranch"));
        d.addProperty("fromlocid", location);
        d.addProperty("routeid", str(body, "route"));
        d.addProperty("dpdate", str(body, "Dpdate"));
        d.addProperty("time", str(body, "time"));
        d.addProperty("vehno", str(body, "vehno"));
        d.addProperty("driver", str(body, "driver1"));
        d.addProperty("drvmobile", str(body, "drvmobile"));
        d.addProperty("criteria", str(body, "DispatchCriteria"));
        d.addProperty("dptype", str(body, "Dptype"));
        d.addProperty("logid", str(body, "logid"));
        d.addProperty("status", "Dispatched");
        d.add("barcodes", accepted);
        JsonArray lrnos = new JsonArray();
        d.add("lrnos", lrnos);
        s.table("dispatches").add(d);

        for (JsonObject lr : lrs) {
            lrnos.add(str(lr, "lrno"));
            boolean all = true;
            for (JsonElement b : lr.getAsJsonArray("barcodes")) {
                all &= openDispatchOf(s, b.getAsString()) != null;
            }
            lr.addProperty("status", all ? "Dispatched" : "Part Dispatched");
            lr.addProperty("dispatchno", dispatchno);
            lr.addProperty("vehicle", str(body, "vehno"));
            if (!lr.has("history")) {
                lr.add("history", new JsonArray());
            }
            JsonObject step = new JsonObject();
            step.addProperty("date", str(body, "Dpdate"));
            step.addProperty("time", str(body, "time"));
            step.addProperty("status", "Dispatched from " + locationName(s, location) + " (" + dispatchno
                    + ", vehicle " + str(body, "vehno") + ")");
            step.addProperty("dispatchno", dispatchno);
            step.addProperty("vehicle", str(body, "vehno"));
            step.addProperty("location", locationName(s, location));
            lr.getAsJsonArray("history").add(step);
        }
        reply.addProperty("dispatchno", dispatchno);
        reply.addProperty("flag", "valid");
        return reply;
    }
}
