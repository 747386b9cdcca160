/*
 * Stand-in server endpoint for tracking a consignment (part of the stub server, see StubServer):
 * LRBooking/LRTrackingByLRNo?id&companyid&scancriteria. It stores nothing of its own; each reply is
 * built from what the other endpoints stored:
 *  - FtApi's table "ftbookings" (full truck): lrno, bookingdate, bookingfromname/bookingtoname,
 *    status ("Pending" until delivered, then "Delivered"), deliverydate, podimage ("" until its POD
 *    is uploaded), and a "history" array of steps when a later job keeps one;
 *  - LrApi's table "lrs" (part truck): lrno, lrdate, fromloc/toloc, dispatchno and vehicle (the last
 *    dispatch), and "history" [{date, time, status, ...}], the steps DispatchApi, ReceivingApi and
 *    DeliveryApi add in the order they happen. An LR's podimage is its delivery photo (DeliveryApi),
 *    part of its delivery, not a POD upload.
 * The id is a typed LR number, a label's barcode (company code + LR number + 4-digit piece number)
 * or a QR holding the LR number, alone or among other text. Every id is tried in that order
 * whatever the criteria sent.
 * Reply: one Res_Tracking {Lrno, Fromloc, Tolocation, Loadingsheetno, Vehicle, LrType, BookingType,
 * entrysource ("Full Truck"/"Part Truck"), lrtrackingdetails [{date, time, status}]}: the booking
 * step (from the booking date), the stored steps in order, then "Delivered" (deliverydate,
 * deliverytime) when the row's status is Delivered and "POD uploaded" (uploadeddate, uploadedtime)
 * when the row records an "uploadedimage" (the key the POD updates send), or a booking its
 * podimage, unless a stored step already told of them ("Delivered...", "POD..."). Unknown is a 404.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selnelin.cargoapp.stub.StubServer.str;

class TrackingApi {

    static void register(StubServer s) {
        s.route("LRBooking/LRTrackingByLRNo", req -> track(s, req.q("id").trim(), req.q("companyid")));
    }

    static Object track(StubServer s, String id, String companyid) {
        List<String> lrnos = new ArrayList<>(Collections.singletonList(id));
        if (id.length() > 7) {
            lrnos.add(id.substring(3, id.length() - 4));
        }
        Matcher digits = Pattern.compile("\\d+").matcher(id);
        while (digits.find()) {
            lrnos.add(digits.group());
        }
        for (String lrno : lrnos) {
            JsonObject ft = row(s, "ftbookings", lrno, companyid);
            if (ft != null) {
                return reply(ft, str(ft, "podimage"), "Full Truck", str(ft, "bookingfromname"), str(ft, "bookingtoname"),
                        str(ft, "lrcriteria"), step(str(ft, "bookingdate"), "", "Booked at " + str(ft, "bookingfromname")));
            }
            JsonObject lr = row(s, "lrs", lrno, companyid);
            if (lr != null) {
                return reply(lr, "", "Part Truck", str(lr, "fromloc"), str(lr, "toloc"), str(lr, "entrytype"),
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

    static JsonArray reply(JsonObject row, String podImage, String source, String from, String to, String bookingType, JsonObject booked) {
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
        if (!pod && !(str(row, "uploadedimage") + podImage).isEmpty()) {
            steps.add(step(str(row, "uploadeddate"), str(row, "uploadedtime"), "POD uploaded"));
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
