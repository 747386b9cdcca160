/*
 * Stand-in server endpoints for full-truck bookings (part of the stub server, see StubServer):
 * the booking form's lists, automatic and manual LR numbers, saving a booking, the bookings list
 * and one booking's details.
 *
 * Tables in db (seed.json holds the first rows of each):
 *  - ftcustomers, ftconsignees: {custid, custname, phone, email, gstin}
 *  - ftmaterials: {typeid, materialtype, typestatus}; only "Active" types are offered
 *  - ftmanualseries: {bookseriesid, branchid, startno, endno, allocationstatus, closedstatus, status};
 *    a branch is offered its series whose closedstatus is "Open"
 *  - locations (shared): {locationid, locationname}, the full-truck destinations
 *  - ftbookings, one row a booking: lrno (unique in the company), ftbookingid, companyid, branchid
 *    (the booking user's), bookingdate (MM/dd/yyyy), status ("Pending" until delivered, then
 *    "Delivered"), deliverydate, podimage ("" until set), lrcriteria (Automatic|Manual), lrtype
 *    (To Pay|Paid|TBB), manuallrseries (bookseriesid or ""), bookingfrom/bookingto (location ids)
 *    and bookingfromname/bookingtoname, materialtype (type id), bookingload, consignorType,
 *    consignor (customer id for EXISTING, else the typed name), consignorname, consignee...,
 *    consigneename, the party contacts, invoice fields, billingentity (custid), calcriteria,
 *    pertonnerate, actwt, freight (2 decimals), othercharges and the nine charges as sent,
 *    gstpayment, the GST fields, grossamount (whole rupees, computed here), preparedby (profile id).
 * Automatic LR numbers run per branch and LR type: branch id, a digit for the type (To Pay 1,
 * Paid 2, TBB 3) and a four-digit count, e.g. 10110001.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import static com.selnelin.cargoapp.stub.StubServer.str;

class FtApi {

    static final List<String> LR_TYPES = Arrays.asList("To Pay", "Paid", "TBB");
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("M/d/uuuu");
    static final DateTimeFormatter DATE_OUT = DateTimeFormatter.ofPattern("MM/dd/uuuu");
    /** The charges that add to the freight in the gross amount (GST amounts come last). */
    static final String[] CHARGES = {"doordelivery", "doorcollection", "fovrisk", "agentcommission", "hamalicharges",
            "stationarycharges", "officecommission", "gateentrycharges", "receivedcharges", "sgstamt", "cgstamt", "igstamt"};

    static void register(StubServer s) {
        s.route("FullTruckCustomers/GetFullTruckCustomers", req -> list(s, req, "ftcustomers"));
        s.route("FullTruckCustomers/GetFullTruckConsignee", req -> list(s, req, "ftconsignees"));
        s.route("FullTruckBooking/GetFTMaterialType", req -> materials(s, req));
        s.route("FullTruckDestinations/GetFullTruckDestinations", req -> list(s, req, "locations"));
        s.route("FullTruckBooking/LRMaxNumber", req -> maxLr(nextAutomatic(s, req.q("branchid"), req.q("lrtype"))));
        s.route("FullTruckBooking/GetFTManualLrSeries", req -> manualSeries(s, req));
        s.route("FullTruckBooking/GetFTMaxManualBookSeriesID", req -> maxLr(nextManual(s, s.find("ftmanualseries",
                "bookseriesid", req.q("BookSeriesNo")))));
        s.route("FullTruckBooking/CheckManualLR", req -> checkManualLr(s, req.q("lrno")));
        s.route("FullTruckBooking/SaveFullTruckBooking", req -> save(s, req.json()));
        s.route("FullTruckBooking/GetFTBookingDetailsbtwndatesorbybookingno", req -> bookings(s, req));
        s.route("FullTruckBooking/GetFTBookingDetails", req -> details(s, req));
    }

    static boolean ownCompany(StubServer s, String companyId) {
        return str(s.db.getAsJsonObject("company"), "companyid").equals(companyId);
    }

    static JsonArray list(StubServer s, StubServer.Request req, String table) {
        return ownCompany(s, req.q("companyid")) ? s.table(table) : new JsonArray();
    }

    static JsonArray materials(StubServer s, StubServer.Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement row : list(s, req, "ftmaterials")) {
            if (str(row.getAsJsonObject(), "typestatus").equalsIgnoreCase("Active")) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonArray manualSeries(StubServer s, StubServer.Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(s, req, "ftmanualseries")) {
            JsonObject series = e.getAsJsonObject();
            if (str(series, "branchid").equals(req.q("branchid")) && str(series, "closedstatus").equalsIgnoreCase("Open")) {
                JsonObject row = series.deepCopy();
                row.addProperty("manualseries", seriesText(series));
                out.add(row);
            }
        }
        return out;
    }

    static String seriesText(JsonObject series) {
        return series == null ? "" : str(series, "startno") + "-" + str(series, "endno");
    }

    static JsonObject maxLr(String lrno) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MaxLR", lrno);
        return reply;
    }

    /** The branch's next automatic LR number for the type, or "" for an unknown type ("-select-"). */
    static String nextAutomatic(StubServer s, String branchId, String lrType) {
        int type = LR_TYPES.indexOf(lrType);
        if (type < 0 || branchId.isEmpty()) {
            return "";
        }
        long next = Long.parseLong(branchId + (type + 1) + "0001");
        for (JsonElement e : s.table("ftbookings")) {
            JsonObject row = e.getAsJsonObject();
            if (str(row, "branchid").equals(branchId) && str(row, "lrcriteria").equals("Automatic")
                    && str(row, "lrtype").equals(lrType)) {
                next = Math.max(next, Long.parseLong(str(row, "lrno")) + 1);
            }
        }
        return String.valueOf(next);
    }

    /** The lowest unused number of the series, or "Series Exhausted". */
    static String nextManual(StubServer s, JsonObject series) {
        if (series == null) {
            return "Series Exhausted";
        }
        for (long n = Long.parseLong(str(series, "startno")); n <= Long.parseLong(str(series, "endno")); n++) {
            if (s.find("ftbookings", "lrno", String.valueOf(n)) == null) {
                return String.valueOf(n);
            }
        }
        return "Series Exhausted";
    }

    static JsonObject checkManualLr(StubServer s, String lrno) {
        JsonObject reply = new JsonObject();
        reply.addProperty("lrno", lrno);
        reply.addProperty("flag", s.find("ftbookings", "lrno", lrno) == null ? "Not Exists" : "Exists");
        return reply;
    }

    /** A number the app sent as text or as a JSON number; "" or missing is 0. */
    static BigDecimal amount(JsonObject body, String key) {
        String text = str(body, key).trim();
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    /**
     * Stores the booking with its LR number (Automatic: allocated here; Manual: inside the chosen
     * open series of the user's branch and unused) and its gross amount, and answers the LR number
     * as Message; "No" when it can't be saved.
     */
    static JsonObject save(StubServer s, JsonObject b) {
        JsonObject reply = new JsonObject();
        reply.addProperty("Message", "No");
        JsonObject user = s.find("users", "profileid", str(b, "preparedby"));
        JsonObject from = s.find("locations", "locationid", str(b, "bookingfrom"));
        JsonObject to = s.find("locations", "locationid", str(b, "bookingto"));
        String consignor = partyName(s, "ftcustomers", str(b, "consignorType"), str(b, "consignor"));
        String consignee = partyName(s, "ftconsignees", str(b, "consigneeType"), str(b, "consignee"));
        if (!ownCompany(s, str(b, "companyid")) || user == null || from == null || to == null
                || s.find("ftmaterials", "typeid", str(b, "materialtype")) == null
                || consignor.isEmpty() || consignee.isEmpty() || !LR_TYPES.contains(str(b, "lrtype"))) {
            return reply;
        }
        String branchId = str(user, "branchid");
        String lrno;
        if (str(b, "lrcriteria").equals("Automatic")) {
            lrno = nextAutomatic(s, branchId, str(b, "lrtype"));
        } else if (str(b, "lrcriteria").equals("Manual")) {
            lrno = str(b, "lrno");
            JsonObject series = s.find("ftmanualseries", "bookseriesid", str(b, "manuallrseries"));
            if (series == null || !str(series, "branchid").equals(branchId)
                    || !str(series, "closedstatus").equalsIgnoreCase("Open") || !lrno.matches("[0-9]{1,15}")
                    || Long.parseLong(lrno) < Long.parseLong(str(series, "startno"))
                    || Long.parseLong(lrno) > Long.parseLong(str(series, "endno"))
                    || s.find("ftbookings", "lrno", lrno) != null) {
                return reply;
            }
        } else {
            return reply;
        }
        BigDecimal freight, gross;
        LocalDate date;
        try {
            freight = amount(b, "freight").setScale(2, RoundingMode.HALF_UP);
            gross = freight.add(amount(b, "othercharges"));
            for (String charge : CHARGES) {
                gross = gross.add(amount(b, charge));
            }
            date = LocalDate.parse(str(b, "bookingdate"), DATE);
        } catch (RuntimeException e) {
            return reply;
        }
        if (freight.signum() <= 0) {
            return reply;
        }
        JsonObject row = b.deepCopy();
        row.remove("FTBookingId");
        row.addProperty("ftbookingid", String.valueOf(s.table("ftbookings").size() + 1));
        row.addProperty("lrno", lrno);
        row.addProperty("branchid", branchId);
        row.addProperty("bookingdate", date.format(DATE_OUT));
        row.addProperty("status", "Pending");
        row.addProperty("deliverydate", "");
        row.addProperty("podimage", "");
        row.addProperty("bookingfromname", str(from, "locationname"));
        row.addProperty("bookingtoname", str(to, "locationname"));
        row.addProperty("consignorname", consignor);
        row.addProperty("consigneename", consignee);
        row.addProperty("freight", freight.toPlainString());
        // Whole rupees: the list shows it as "Rs." + grossamount + ".00".
        row.addProperty("grossamount", gross.setScale(0, RoundingMode.HALF_UP).toPlainString());
        s.table("ftbookings").add(row);
        reply.addProperty("Message", lrno);
        return reply;
    }

    /** The party's name: looked up by id for an EXISTING party, else as typed; "" when unknown. */
    static String partyName(StubServer s, String table, String type, String value) {
        if (!type.startsWith("EXISTING")) {
            return value.trim();
        }
        JsonObject party = s.find(table, "custid", value);
        return party == null ? "" : str(party, "custname");
    }

    /**
     * With an LR number (typed or scanned), that booking of the company whatever its date or
     * branch; else the branch's bookings dated within fromdate..todate. No match is a 404.
     */
    static Object bookings(StubServer s, StubServer.Request req) {
        JsonArray out = new JsonArray();
        String lrno = req.q("FTbookingid").trim();
        LocalDate from = null, to = null;
        if (lrno.isEmpty()) {
            try {
                from = LocalDate.parse(req.q("fromdate").trim(), DATE);
                to = LocalDate.parse(req.q("todate").trim(), DATE);
            } catch (RuntimeException e) {
                return new StubServer.Reply(404, "No bookings");
            }
        }
        for (JsonElement e : s.table("ftbookings")) {
            JsonObject row = e.getAsJsonObject();
            if (!str(row, "companyid").equals(req.q("companyid"))) {
                continue;
            }
            boolean match = lrno.isEmpty()
                    ? str(row, "branchid").equals(req.q("branchid"))
                    && !LocalDate.parse(str(row, "bookingdate"), DATE).isBefore(from)
                    && !LocalDate.parse(str(row, "bookingdate"), DATE).isAfter(to)
                    : str(row, "lrno").equalsIgnoreCase(lrno);
            if (match) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"lrcriteria", "lrno", "lrtype", "grossamount", "companyid",
                        "bookingfromname", "bookingtoname"}) {
                    item.addProperty(key, str(row, key));
                }
                item.addProperty("bookingdate", str(row, "bookingdate") + " 12:00:00 AM");
                item.addProperty("consignor", str(row, "consignorname"));
                item.addProperty("consignee", str(row, "consigneename"));
                item.addProperty("FTBookingId", str(row, "ftbookingid"));
                item.addProperty("deliverystatus", str(row, "status"));
                out.add(item);
            }
        }
        return out.size() == 0 ? new StubServer.Reply(404, "No bookings") : out;
    }

    /** One booking with names where it stores ids (material, parties, billing entity, series). */
    static Object details(StubServer s, StubServer.Request req) {
        JsonObject row = s.find("ftbookings", "lrno", req.q("FTbookingid").trim());
        if (row == null || !str(row, "companyid").equals(req.q("companyid"))) {
            return new StubServer.Reply(404, "No such booking");
        }
        JsonObject item = row.deepCopy();
        JsonObject material = s.find("ftmaterials", "typeid", str(row, "materialtype"));
        JsonObject billing = s.find("ftcustomers", "custid", str(row, "billingentity"));
        item.addProperty("bookingdate", str(row, "bookingdate") + " 12:00:00 AM");
        item.addProperty("materialtype", material == null ? "" : str(material, "materialtype"));
        item.addProperty("consignor", str(row, "consignorname"));
        item.addProperty("consignee", str(row, "consigneename"));
        item.addProperty("billingentityname", billing == null ? "" : str(billing, "custname"));
        item.addProperty("manuallrseries", seriesText(s.find("ftmanualseries", "bookseriesid", str(row, "manuallrseries"))));
        item.addProperty("FTBookingId", str(row, "ftbookingid"));
        item.addProperty("deliverystatus", str(row, "status"));
        JsonArray out = new JsonArray();
        out.add(item);
        return out;
    }
}
