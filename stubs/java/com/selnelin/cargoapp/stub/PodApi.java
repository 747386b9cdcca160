/*
 * Stand-in server endpoints for proof-of-delivery (POD) uploads (part of the stub server, see
 * StubServer): which kind an LR number or a scanned code belongs to, attaching an uploaded image
 * to a delivered full-truck booking or LR, and the back office's delivery of a full-truck booking
 * (the app has no screen for it; README names the route).
 *
 * A number (typed, or a QR holding it) is looked up as a full-truck booking's lrno in FtApi's table
 * "ftbookings", then as an LR's lrno in LrApi's table "lrs"; a label's barcode (company code + LR
 * number + 4-digit piece number, one of the LR's "barcodes") stands for its LR. The screens keep
 * the criteria of their last scan for later typed numbers, so every code is tried both ways
 * whatever the criteria; the criteria sent with a POD is kept on its step.
 *
 * Rows of "ftbookings" gain on delivery (BackOffice/DeliverFullTruck): status "Delivered",
 * deliverydate ("MM/dd/yyyy"), deliverytime ("hh:mm a"), and a "history" array with the step
 * {date, time, status "Delivered at <to>"}; on POD: podimage (the uploaded image's path), poddate,
 * podtime, podby (profile id), and the step {date, time, status "POD uploaded", image, by,
 * scancriteria}.
 * Rows of "lrs" (delivered by DeliveryApi, status "Delivered") gain on POD: podupload (the uploaded
 * image's path), poddate, podtime, podby, and the same "POD uploaded" step in their "history".
 * An image is one the upload endpoint stored for that LR number (DeliveryApi's table "uploads").
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static com.selnelin.cargoapp.stub.StubServer.str;

class PodApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    static void register(StubServer s) {
        s.route("CommonData/GetDeliveryLrs", req -> kind(s, req.q("companyid"), req.q("lrno").trim()));
        s.route("FullTruckPODupdate/UpdateFTPODStatus", req -> {
            JsonObject b = req.json();
            return attach(s, b, ft(s, str(b, "companyid"), str(b, "ftbookingid").trim()), "podimage");
        });
        s.route("LRPODUpload/UpdateLRPODStatus", req -> {
            JsonObject b = req.json();
            return attach(s, b, lr(s, str(b, "companyid"), str(b, "lrno").trim()), "podupload");
        });
        s.route("BackOffice/DeliverFullTruck", req -> deliver(s, req.q("lrno").trim()));
    }

    /** The company's full-truck booking with this LR number, or null. */
    static JsonObject ft(StubServer s, String companyid, String id) {
        JsonObject row = s.find("ftbookings", "lrno", id);
        return row != null && str(row, "companyid").equals(companyid) ? row : null;
    }

    /** The company's LR with this number, or whose label this barcode is; null when none. */
    static JsonObject lr(StubServer s, String companyid, String id) {
        JsonObject row = s.find("lrs", "lrno", id);
        if (row == null) {
            row = DispatchApi.lrOf(s, id);
        }
        return row != null && str(row, "companyid").equals(companyid) ? row : null;
    }

    /** {lrno, source ("Full Truck", "Part Truck" or "No data found"), lrtype}. */
    static JsonObject kind(StubServer s, String companyid, String id) {
        JsonObject reply = new JsonObject();
        JsonObject ft = ft(s, companyid, id);
        JsonObject lr = ft == null ? lr(s, companyid, id) : null;
        JsonObject row = ft != null ? ft : lr;
        reply.addProperty("lrno", row == null ? id : str(row, "lrno"));
        reply.addProperty("source", ft != null ? "Full Truck" : lr != null ? "Part Truck" : "No data found");
        reply.addProperty("lrtype", row == null ? "" : str(row, "lrtype"));
        return reply;
    }

    /**
     * Attaches the uploaded image to the delivered booking or LR under key: "Updated"; "Already
     * Updated" once it has one; "Invalid" for an unknown or undelivered one or an image the upload
     * endpoint did not store.
     */
    static JsonObject attach(StubServer s, JsonObject b, JsonObject row, String key) {
        JsonObject reply = new JsonObject();
        String image = str(b, "uploadedimage");
        if (row == null || !str(row, "status").equals("Delivered") || !uploaded(s, image, str(row, "lrno"))) {
            reply.addProperty("Message", "Invalid");
        } else if (!str(row, key).isEmpty()) {
            reply.addProperty("Message", "Already Updated");
        } else {
            LocalDateTime now = LocalDateTime.now();
            row.addProperty(key, image);
            row.addProperty("poddate", now.format(DATE));
            row.addProperty("podtime", now.format(TIME));
            row.addProperty("podby", str(b, "updatedby"));
            JsonObject step = step(now, "POD uploaded");
            step.addProperty("image", image);
            step.addProperty("by", str(b, "updatedby"));
            step.addProperty("scancriteria", str(b, "scancriteria"));
            history(row).add(step);
            reply.addProperty("Message", "Updated");
        }
        return reply;
    }

    /** True when the upload endpoint stored this image for this LR number. */
    static boolean uploaded(StubServer s, String path, String lrno) {
        JsonObject upload = path.isEmpty() ? null : s.find("uploads", "filepath", path);
        return upload != null && str(upload, "lrno").equalsIgnoreCase(lrno);
    }

    /** The back office marks a full-truck booking delivered (any company's, by its LR number). */
    static Object deliver(StubServer s, String lrno) {
        JsonObject row = s.find("ftbookings", "lrno", lrno);
        if (row == null) {
            return new StubServer.Reply(404, "No full-truck booking " + lrno);
        }
        JsonObject reply = new JsonObject();
        if (str(row, "status").equals("Delivered")) {
            reply.addProperty("Message", "Already Delivered");
            return reply;
        }
        LocalDateTime now = LocalDateTime.now();
        row.addProperty("status", "Delivered");
        row.addProperty("deliverydate", now.format(DATE));
        row.addProperty("deliverytime", now.format(TIME));
        history(row).add(step(now, "Delivered at " + str(row, "bookingtoname")));
        reply.addProperty("Message", "Delivered");
        return reply;
    }

    static JsonArray history(JsonObject row) {
        if (!row.has("history")) {
            row.add("history", new JsonArray());
        }
        return row.getAsJsonArray("history");
    }

    static JsonObject step(LocalDateTime when, String status) {
        JsonObject step = new JsonObject();
        step.addProperty("date", when.format(DATE));
        step.addProperty("time", when.format(TIME));
        step.addProperty("status", status);
        return step;
    }
}
