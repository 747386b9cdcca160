/*
 * Stand-in server endpoint for tracking a consignment (part of the stub server, see StubServer):
 * LRBooking/LRTrackingByLRNo?id&companyid&scancriteria. It stores nothing of its own; each reply is
 * built from what the other endpoints stored:
 *  - FtApi's table "ftbookings" (full truck): lrno, bookingdate, bookingfromname/bookingtoname,
 *    status ("Pending" until delivered, then "Delivered"), deliverydate, podimage ("" until set),
 *    and a "history" array of steps when a later job keeps one;
 *  - LrApi's table "lrs" (part truck): lrno, lrdate, fromloc/toloc, dispatchno and vehicle (the last
 *    dispatch), barcodes, and "history" [{date, time, status, ...}], the steps DispatchApi and
 *    ReceivingApi (and delivery) add in the order they happen.
 * The id is a typed LR number, a QR holding the LR number or a label's barcode (company code + LR
 * number + 4-digit piece number). The screens keep the criteria of their last scan for later typed
 * numbers, so every id is tried as an LR number first and then as a label, whatever the criteria.
 * Reply: one Res_Tracking {Lrno, Fromloc, Tolocation, Loadingsheetno, Vehicle, LrType, BookingType,
 * entrysource ("Full Truck"/"Part Truck"), lrtrackingdetails [{date, time, status}]}: the booking
 * step (from the booking date), then the stored steps in order, then "Delivered" and "POD uploaded"
 * when the row records them and no stored step did. Unknown is a 404.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.selnelin.cargoapp.stub.StubServer.str;

class TrackingApi {

    static void register(StubServer s) {
        s.route("LRBooking/LRTrackingByLRNo", req -> track(s, req.q("id").trim(), req.q("companyid")));
    }

    static Object track(StubServer s, String id, String companyid) {
        String[] lrnos = id.length() > 7 ? new String[]{id, id.substring(3, id.length() - 4)} : new String[]{id};
        for (String lrno : lrnos) {
            JsonObject ft = row(s, "ftbookings", lrno, companyid);
            if (ft != null) {
                return reply(ft, "Full Truck", str(ft, "bookingfromname"), str(ft, "bookingtoname"),
                        str(ft, "lrcriteria"), step(str(ft, "bookingdate"), "", "Booked at " + str(ft, "bookingfromname")));
            }
            JsonObject lr = row(s, "lrs", lrno, companyid);
            if (lr != null) {
                return reply(lr, "Part Truck", str(lr, "fromloc"), str(lr, "toloc"), str(lr, "entrytype"),
                        step(str(lr, "lrdate"), "", "Booked at " + str(lr, "fromloc") + " for " + str(lr, "toloc")
                                + " (" + str(lr, "pieces") + " pieces)"));
            }
        }
        return new StubServer.Reply(404, "No consignment " + id);
    }

    /** The company's row of the table whose lrno is this one, or null. */
    static JsonObject row(StubServer s, String table, String lrno, String companyid) {
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "lrno").equalsIgnoreCase(lrno) && str(row, "companyid").equals(companyid)) {
                return row;
            }
        }
        return null;
    }

    static JsonArray reply(JsonObject row, String source, String from, String to, String bookingType, JsonObject booked) {
        JsonArray steps = new JsonArray();
        steps.add(booked);
        boolean delivered = false, pod = false;
        if (row.has("history")) {
            for (JsonElement e : row.getAsJsonArray("history")) {
                JsonObject h = e.getAsJsonObject();
                delivered |= str(h, "status").startsWith("Delivered");
                pod |= str(h, "status").startsWith("POD");
                steps.add(step(str(h, "date"), str(h, "time"), str(h, "status")));
            }
        }
        if (!delivered && str(row, "status").equalsIgnoreCase("Delivered")) {
            steps.add(step(str(row, "deliverydate"), str(row, "deliverytime"), "Delivered"));
        }
        if (!pod && !podImage(row).isEmpty()) {
            steps.add(step(str(row, "poddate"), str(row, "podtime"), "POD uploaded"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("Lrno", str(row, "lrno"));
        t.addProperty("Fromloc", from);
        t.addProperty("Tolocation", to);
        t.addProperty("Loadingsheetno", or(str(row, "dispatchno")));
        t.addProperty("Vehicle", or(str(row, "vehicle")));
        t.addProperty("LrType", str(row, "lrtype"));
        t.addProperty("BookingType", bookingType);
        t.add("CurrentLoc_Latitude", null);
        t.add("CurrentLoc_Longitude", null);
        t.addProperty("entrysource", source);
        t.add("lrtrackingdetails", steps);
        JsonArray out = new JsonArray();
        out.add(t);
        return out;
    }

    /** The POD image path the row records, or "". */
    static String podImage(JsonObject row) {
        return str(row, "podimage");
    }

    static JsonObject step(String date, String time, String status) {
        JsonObject step = new JsonObject();
        step.addProperty("date", date);
        step.addProperty("time", time);
        step.addProperty("status", status);
        return step;
    }

    static String or(String value) {
        return value.isEmpty() ? "-" : value;
    }
}
