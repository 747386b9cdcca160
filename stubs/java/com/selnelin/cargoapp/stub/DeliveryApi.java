/*
 * Stand-in server endpoints for delivering LRs (part of the stub server, see StubServer): the LRs
 * awaiting delivery at a branch, the delivery of one LR, and the POD image upload that the delivery
 * and POD screens share.
 *
 * Reads LrApi's table "lrs": an LR is deliverable at a branch when its status is "Received" and
 * its recbranchid is that branch (see ReceivingApi). A scanned or typed value names an LR by its
 * lrno, by one of its piece barcodes, or by an LR number held in the text (e.g. a QR code's).
 * Seed data (seed.json): "lr_demurrage" {free_days, per_piece_per_day}, charged per received piece
 * for each day an LR waits past the free days after its recdate.
 *
 * On delivery a row of "lrs" gets: status "Delivered", receiver, receivermobile, paidamount,
 * demurrage, podstatus, podimage (a filepath of "uploads"), deliverydate ("MM/dd/yyyy"),
 * deliverytime, deliveredby (profile id), deliverybranchid, and a step added to "history"
 * {date, time, status, dispatchno, vehicle, location}.
 *
 * Table "uploads", one row per stored image (POST UploadImageFtPartTruck/PostAsync, multipart
 * part "photo"): filepath (the file, in a temporary folder of this server), lrno, source ("lrs"
 * or "ftbookings", where the LR number was found), entrysource, companyid, companycode,
 * filename (as sent), size, date ("MM/dd/yyyy"), time.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.selnelin.cargoapp.stub.StubServer.str;

class DeliveryApi {

    static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    static void register(StubServer s) throws IOException {
        Path folder = Files.createTempDirectory("cargo-stub-uploads-");
        folder.toFile().deleteOnExit();
        s.route("GoodsDeliveryDetails/GetDeliveryLrs", req -> deliveryLrs(s, req));
        s.route("GoodsDeliveryDetails/Lrdelivery", req -> deliver(s, req.json()));
        s.route("UploadImageFtPartTruck/PostAsync", req -> upload(s, folder, req));
    }

    static boolean deliverable(JsonObject lr, String branchId, String companyId) {
        return str(lr, "status").equals("Received") && str(lr, "recbranchid").equals(branchId)
                && str(lr, "companyid").equals(companyId);
    }

    /** The LR the value names: its lrno, a piece barcode, or an LR number within the text; or null. */
    static JsonObject lrFor(StubServer s, String value) {
        JsonObject lr = s.find("lrs", "lrno", value.trim());
        if (lr == null) {
            lr = DispatchApi.lrOf(s, value.trim());
        }
        Matcher digits = Pattern.compile("\\d+").matcher(value);
        while (lr == null && digits.find()) {
            lr = s.find("lrs", "lrno", digits.group());
        }
        return lr;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static int received(JsonObject lr) {
        return lr.has("receivedqty") ? lr.get("receivedqty").getAsInt() : 0;
    }

    /** Per received piece, for each day past the free days since the LR was received. */
    static double demurrage(StubServer s, JsonObject lr) {
        JsonObject rule = s.db.getAsJsonObject("lr_demurrage");
        long days = ChronoUnit.DAYS.between(LocalDate.parse(str(lr, "recdate"), LrApi.ANY_DATE), LocalDate.now());
        long charged = Math.max(0, days - rule.get("free_days").getAsLong());
        return charged * received(lr) * rule.get("per_piece_per_day").getAsDouble();
    }

    static JsonObject row(StubServer s, JsonObject lr) {
        JsonObject dispatch = s.find("dispatches", "dispatchno", str(lr, "dispatchno"));
        JsonObject branch = s.find("branches", "branchid", str(lr, "recbranchid"));
        JsonObject row = new JsonObject();
        row.addProperty("LRNo", str(lr, "lrno"));
        // The screen drops the last 11 characters, the time of day.
        row.addProperty("LRDate", str(lr, "lrdate") + " 12:00:00 AM");
        row.addProperty("LRType", str(lr, "lrtype"));
        row.addProperty("SenderID", str(lr, "custid"));
        row.addProperty("SenderName", str(lr, "consignor_name"));
        row.addProperty("SenderMobileno", str(lr, "consignor_mobile"));
        row.addProperty("SenderAddress", str(lr, "consignor_address"));
        row.addProperty("ReceiverName", str(lr, "consignee_name"));
        row.addProperty("ReceiverMobileno", str(lr, "consignee_mobile"));
        row.addProperty("ReceiverAddress", str(lr, "consignee_address"));
        row.addProperty("Doordeliverytype", str(lr, "doordelivery"));
        row.addProperty("Dispatchtype", dispatch == null ? "" : str(dispatch, "dptype"));
        row.addProperty("FromLocationID", str(lr, "fromlocid"));
        row.addProperty("FromBranchID", str(lr, "branchid"));
        row.addProperty("ToLocationID", str(lr, "tolocid"));
        row.addProperty("ToBranchName", branch == null ? "" : str(branch, "branchname"));
        row.addProperty("Totamount", money(lr.get("grand_total").getAsDouble()));
        row.addProperty("qty", String.valueOf(received(lr)));
        row.addProperty("demurrage", money(demurrage(s, lr)));
        return row;
    }

    /** The branch's deliverable LRs; with a barcode value, only the LR it names. */
    static Object deliveryLrs(StubServer s, StubServer.Request req) {
        JsonObject named = req.q("barcode").trim().isEmpty() ? null : lrFor(s, req.q("barcode"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("lrs")) {
            JsonObject lr = e.getAsJsonObject();
            if (deliverable(lr, req.q("branchid"), req.q("companyid"))
                    && (req.q("barcode").trim().isEmpty() || lr == named)) {
                out.add(row(s, lr));
            }
        }
        return out;
    }

    static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", text);
        return reply;
    }

    static Object deliver(StubServer s, JsonObject body) {
        String lrno = str(body, "Lrno");
        JsonObject lr = s.find("lrs", "lrno", lrno);
        if (lr == null || !deliverable(lr, str(body, "branchid"), str(body, "companyid"))) {
            return new StubServer.Reply(400, message("LR No. " + lrno + " is not awaiting delivery at this branch"));
        }
        if (str(body, "receiver").trim().isEmpty() || !str(body, "receivermobile").matches("\\d{10}")) {
            return new StubServer.Reply(400, message("Receiver name and a 10 digit mobile number are required"));
        }
        JsonObject upload = s.find("uploads", "filepath", str(body, "podimage"));
        if (upload == null || !str(upload, "lrno").equals(lrno)) {
            return new StubServer.Reply(400, message("No POD image uploaded for LR No. " + lrno));
        }
        LocalDateTime now = LocalDateTime.now();
        String place = DispatchApi.locationName(s, str(lr, "reclocid"));
        lr.addProperty("status", "Delivered");
        lr.addProperty("receiver", str(body, "receiver").trim());
        lr.addProperty("receivermobile", str(body, "receivermobile"));
        lr.addProperty("paidamount", str(body, "paidamount"));
        lr.addProperty("demurrage", str(body, "Demarragechrg"));
        lr.addProperty("podstatus", str(body, "podstatus"));
        lr.addProperty("podimage", str(body, "podimage"));
        lr.addProperty("deliverydate", now.format(ReceivingApi.DATE));
        lr.addProperty("deliverytime", now.format(ReceivingApi.TIME));
        lr.addProperty("deliveredby", str(body, "preparedby"));
        lr.addProperty("deliverybranchid", str(body, "branchid"));
        if (!lr.has("history")) {
            lr.add("history", new JsonArray());
        }
        JsonObject step = new JsonObject();
        step.addProperty("date", now.format(ReceivingApi.DATE));
        step.addProperty("time", now.format(ReceivingApi.TIME));
        step.addProperty("status", "Delivered at " + place + " to " + str(lr, "receiver"));
        step.addProperty("dispatchno", str(lr, "dispatchno"));
        step.addProperty("vehicle", str(lr, "vehicle"));
        step.addProperty("location", place);
        lr.getAsJsonArray("history").add(step);
        return message("LR No. " + lrno + " delivered");
    }

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name = "";
        String filename = "";
        byte[] bytes;
    }

    /** The parts of a multipart/form-data body; its first line is the boundary delimiter. */
    static List<Part> parts(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<Part> out = new ArrayList<>();
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return out;
        }
        String delimiter = "\r\n" + text.substring(0, eol);
        int start = eol + 2;
        while (true) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf(delimiter, start);
            if (headersEnd < 0 || end < 0 || headersEnd > end) {
                return out;
            }
            String headers = text.substring(start, headersEnd);
            Part part = new Part();
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            part.name = name.find() ? name.group(1) : "";
            part.filename = filename.find() ? filename.group(1) : "";
            part.bytes = Arrays.copyOfRange(body, headersEnd + 4, end);
            out.add(part);
            start = end + delimiter.length() + 2;
        }
    }

    /** The table ("lrs" or "ftbookings") whose row has this LR number of the company, or null. */
    static String source(StubServer s, String lrno, String companyId) {
        for (String table : new String[]{"lrs", "ftbookings"}) {
            JsonObject row = s.find(table, "lrno", lrno.trim());
            if (row != null && str(row, "companyid").equals(companyId)) {
                return table;
            }
        }
        return null;
    }

    /** Stores the part "photo" for a known LR number and answers its filepath, else "Invalid". */
    static Object upload(StubServer s, Path folder, StubServer.Request req) throws IOException {
        Part photo = null;
        for (Part part : parts(req.body)) {
            if (part.name.equals("photo") && part.bytes.length > 0) {
                photo = part;
            }
        }
        if (photo == null) {
            return new StubServer.Reply(400, "No part \"photo\" in the request");
        }
        String lrno = req.q("lrno").trim();
        String source = source(s, lrno, req.q("companyid"));
        JsonObject reply = new JsonObject();
        if (source == null) {
            reply.addProperty("filepath", "Invalid");
            return reply;
        }
        int dot = photo.filename.lastIndexOf('.');
        String extension = dot < 0 ? "" : photo.filename.substring(dot).toLowerCase(Locale.ROOT);
        if (!extension.matches("\\.[a-z0-9]{1,5}")) {
            extension = ".jpg";
        }
        int count = 0;
        for (JsonElement e : s.table("uploads")) {
            count += str(e.getAsJsonObject(), "lrno").equals(lrno) ? 1 : 0;
        }
        Path file = folder.resolve("POD_" + lrno + "_" + (count + 1) + extension);
        Files.write(file, photo.bytes);
        file.toFile().deleteOnExit();
        LocalDateTime now = LocalDateTime.now();
        JsonObject row = new JsonObject();
        row.addProperty("filepath", file.toString());
        row.addProperty("lrno", lrno);
        row.addProperty("source", source);
        row.addProperty("entrysource", req.q("entrysource"));
        row.addProperty("companyid", req.q("companyid"));
        row.addProperty("companycode", req.q("companycode"));
        row.addProperty("filename", photo.filename);
        row.addProperty("size", photo.bytes.length);
        row.addProperty("date", now.format(ReceivingApi.DATE));
        row.addProperty("time", now.format(ReceivingApi.TIME));
        s.table("uploads").add(row);
        reply.addProperty("filepath", file.toString());
        return reply;
    }
}
