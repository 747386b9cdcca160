/*
 * Stand-in server endpoints for part-truck LR bookings (part of the stub server, see StubServer):
 * the LRBooking controller's destinations, LR numbers, TBB customers, articles, CFT rates, manual
 * LR books, saving an LR, the LR list and one LR's details.
 *
 * Seed data (seed.json): "locations" are the destinations; "lr_types" give each LR type's digit in
 * an automatic LR number (branch id + type digit + 4-digit running number, e.g. 10150001; the
 * digits 5-7 keep LR numbers apart from full-truck ones, whose types take 1-3);
 * "lr_tbb_customers" {CustId, CustName, MobileNo, Address, GSTIN, branchid, tolocids[], tariff,
 * cftrate}; "lr_articles" {Id, Name, custid ("" for every customer)}; "lr_cft_rate" the default
 * CFT rate (kg per cubic foot); "lr_manual_books" {SeriesID, SeriesNo, profileid, from, to};
 * "lr_tariff" {rate_per_kg, docket_charges, gst_percent}.
 *
 * Table "lrs", one row per saved LR (what later jobs read and update):
 *   lrno, companyid, branchid (booking branch), fromlocid/fromloc and tolocid/toloc (location ids
 *   and names), lrdate ("MM/dd/yyyy"), lrtype ("To Pay"/"Paid"/"TBB"), entrytype
 *   ("Automatic"/"Manual"), seriesid/seriesno (manual book), modeofbooking, tariffcriteria,
 *   custid/tbbname (TBB customer), consignor_{name,mobile,address,gst},
 *   consignee_{name,mobile,address,gst}, inv_no, inv_date, goods_value, ewaybillno, patterncn,
 *   packagemark, deliveryat, doordelivery ("Required"/"Not Required"), the charges sent
 *   (dc_charges, dd_charges, hamali_charges, pod_charges, pass_charges, s_charges) and the price
 *   worked out (basic_freight, docket_charges, before_gst, cgst_amt, sgst_amt, grand_total),
 *   articles [{name, desc, type, length, width, height, cftwt, actweight, chrgdweight, qty,
 *   barcodes[]}], pieces (sum of qty), barcodes[] (every piece's barcode: company code + lrno +
 *   4-digit piece number, e.g. "SEL101500010001", so barcode.substring(3, length - 4) is the
 *   lrno), status ("Pending" until dispatched), bookedby (profile id).
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.selnelin.cargoapp.stub.StubServer.str;

class LrApi {

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter ANY_DATE = DateTimeFormatter.ofPattern("M/d/yyyy");

    static void register(StubServer s) {
        s.route("LRBooking/GetAllDestinations", req -> destinations(s));
        s.route("LRBooking/LRMaxNumber", req -> maxLr(nextAutomaticLr(s, req.q("branchid"), req.q("lrtype"))));
        s.route("LRBooking/GetAllTBBCustomers", req -> tbbCustomers(s, req));
        s.route("LRBooking/GetCustomerData", req -> customer(s, req.q("Id")));
        s.route("LRBooking/getAllArticles", req -> articles(s, req.q("CustID")));
        s.route("LRBooking/GetCFTRate", req -> cftRate(s, req.q("customerid")));
        s.route("LRBooking/GetManualBook", req -> manualBooks(s, req.q("profileid")));
        s.route("LRBooking/GetMaxManualBookSeriesID", req -> maxLr(nextManualLr(s, req.q("BookSeriesNo"))));
        s.route("LRBooking/SaveLRData", req -> save(s, req.json()));
        s.route("LRBooking/GetLrInfobtwndatesorByLrNo", req -> search(s, req));
        s.route("LRBooking/GetLrInfoByLrNo", req -> details(s, req.q("lrno")));
    }

    static Object destinations(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("locations")) {
            JsonObject row = new JsonObject();
            row.addProperty("Id", str(e.getAsJsonObject(), "locationid"));
            row.addProperty("Name", str(e.getAsJsonObject(), "locationname"));
            out.add(row);
        }
        return out;
    }

    static JsonObject maxLr(String lrno) {
        JsonObject reply = new JsonObject();
        reply.addProperty("MaxLR", lrno);
        return reply;
    }

    /** Branch id + the type's digit + the next 4-digit running number of that branch and type. */
    static String nextAutomaticLr(StubServer s, String branchId, String lrType) {
        JsonObject type = s.find("lr_types", "lrtype", lrType);
        if (type == null || branchId.isEmpty()) {
            return "";
        }
        String prefix = branchId + str(type, "code");
        int last = 0;
        for (JsonElement e : s.table("lrs")) {
            String lrno = str(e.getAsJsonObject(), "lrno");
            if (str(e.getAsJsonObject(), "entrytype").equals("Automatic") && lrno.startsWith(prefix)
                    && lrno.length() == prefix.length() + 4) {
                last = Math.max(last, Integer.parseInt(lrno.substring(prefix.length())));
            }
        }
        return prefix + String.format("%04d", last + 1);
    }

    /** The lowest number of the book not used by any LR, or "" when the book is used up or unknown. */
    static String nextManualLr(StubServer s, String seriesId) {
        JsonObject book = s.find("lr_manual_books", "SeriesID", seriesId);
        if (book != null) {
            for (long n = book.get("from").getAsLong(); n <= book.get("to").getAsLong(); n++) {
                if (s.find("lrs", "lrno", String.valueOf(n)) == null) {
                    return String.valueOf(n);
                }
            }
        }
        return "";
    }

    static Object tbbCustomers(StubServer s, StubServer.Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("lr_tbb_customers")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "branchid").equals(req.q("fromlocid")) && str(c, "tariff").equalsIgnoreCase(req.q("TariffCriteria"))
                    && c.getAsJsonArray("tolocids").contains(new JsonPrimitive(req.q("Tolocid")))) {
                JsonObject row = new JsonObject();
                row.addProperty("CustId", str(c, "CustId"));
                row.addProperty("CustName", str(c, "CustName"));
                out.add(row);
            }
        }
        if (out.isEmpty()) {
            // LRFragment reads the first row and takes this CustId as "none".
            JsonObject none = new JsonObject();
            none.addProperty("CustId", "No Data Found");
            none.addProperty("CustName", "");
            out.add(none);
        }
        return out;
    }

    static Object customer(StubServer s, String custId) {
        JsonObject c = s.find("lr_tbb_customers", "CustId", custId);
        if (c == null) {
            return new StubServer.Reply(404, "No such customer");
        }
        JsonObject reply = new JsonObject();
        for (String key : new String[]{"CustId", "CustName", "MobileNo", "Address", "GSTIN"}) {
            reply.addProperty(key, str(c, key));
        }
        return reply;
    }

    /** The articles for every customer plus the customer's own; "No Data" when there are none. */
    static Object articles(StubServer s, String custId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("lr_articles")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "custid").isEmpty() || str(a, "custid").equalsIgnoreCase(custId)) {
                JsonObject row = new JsonObject();
                row.addProperty("Id", str(a, "Id"));
                row.addProperty("Name", str(a, "Name"));
                out.add(row);
            }
        }
        if (out.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("Id", "0");
            none.addProperty("Name", "No Data");
            out.add(none);
        }
        return out;
    }

    /** The TBB customer's own CFT rate, else the company's default one. */
    static Object cftRate(StubServer s, String custId) {
        JsonObject c = custId.isEmpty() ? null : s.find("lr_tbb_customers", "CustId", custId);
        JsonObject reply = new JsonObject();
        reply.add("CftRate", c != null && c.has("cftrate") ? c.get("cftrate") : s.db.get("lr_cft_rate"));
        return reply;
    }

    static Object manualBooks(StubServer s, String profileId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.table("lr_manual_books")) {
            JsonObject book = e.getAsJsonObject();
            if (str(book, "profileid").equals(profileId)) {
                JsonObject row = new JsonObject();
                row.addProperty("SeriesNo", str(book, "SeriesNo"));
                row.addProperty("SeriesID", str(book, "SeriesID"));
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject saveReply(String flag, String lrno) {
        JsonObject reply = new JsonObject();
        reply.addProperty("flag", flag);
        reply.addProperty("lrno", lrno);
        return reply;
    }

    static double num(JsonObject o, String key) {
        String v = str(o, key).trim();
        return v.isEmpty() ? 0.0 : Double.parseDouble(v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Stores the LR, prices it and gives each piece a barcode; an error's text goes back as lrno. */
    static Object save(StubServer s, JsonObject body) {
        JsonObject branch = s.find("branches", "branchid", str(body, "Origin"));
        JsonObject from = branch == null ? null : s.find("locations", "locationid", str(branch, "locationid"));
        JsonObject to = s.find("locations", "locationid", str(body, "Destination"));
        JsonArray details = body.has("lrdetails") && body.get("lrdetails").isJsonArray()
                ? body.getAsJsonArray("lrdetails") : new JsonArray();
        if (from == null || to == null) {
            return saveReply("Error", "Unknown origin or destination");
        }
        if (str(body, "Consignor_name").isEmpty() || str(body, "Consignee_name").isEmpty()) {
            return saveReply("Error", "Consignor and consignee are required");
        }
        if (details.size() == 0 || details.size() > 3) {
            return saveReply("Error", "An LR takes one to three articles");
        }
        String lrno;
        JsonObject book = null;
        if (str(body, "entryType").equalsIgnoreCase("Manual")) {
            lrno = str(body, "LRNo");
            book = s.find("lr_manual_books", "SeriesID", str(body, "manualBookSeriesId"));
            if (book == null || !lrno.matches("\\d+") || Long.parseLong(lrno) < book.get("from").getAsLong()
                    || Long.parseLong(lrno) > book.get("to").getAsLong()) {
                return saveReply("Error", "LR No. " + lrno + " is not in the manual book");
            }
            if (s.find("lrs", "lrno", lrno) != null) {
                return saveReply("Error", "LR No. " + lrno + " is already used");
            }
        } else {
            // The number shown may have been taken meanwhile, so the branch's next one is given.
            lrno = nextAutomaticLr(s, str(body, "Origin"), str(body, "LRType"));
            if (lrno.isEmpty()) {
                return saveReply("Error", "Unknown LR type");
            }
        }
        String lrdate = str(body, "LRDate").isEmpty() ? LocalDate.now().format(DATE) : str(body, "LRDate");
        JsonObject tbb = str(body, "LRType").equalsIgnoreCase("TBB")
                ? s.find("lr_tbb_customers", "CustId", str(body, "Consignor_id")) : null;
        String code = str(s.db.getAsJsonObject("company"), "companycode");

        JsonObject lr = new JsonObject();
        lr.addProperty("lrno", lrno);
        lr.addProperty("companyid", str(body, "companyid"));
        lr.addProperty("branchid", str(body, "Origin"));
        lr.addProperty("fromlocid", str(from, "locationid"));
        lr.addProperty("fromloc", str(from, "locationname"));
        lr.addProperty("tolocid", str(to, "locationid"));
        lr.addProperty("toloc", str(to, "locationname"));
        lr.addProperty("lrdate", lrdate);
        lr.addProperty("lrtype", str(body, "LRType"));
        lr.addProperty("entrytype", book == null ? "Automatic" : "Manual");
        lr.addProperty("seriesid", book == null ? "" : str(book, "SeriesID"));
        lr.addProperty("seriesno", book == null ? "" : str(book, "SeriesNo"));
        lr.addProperty("modeofbooking", str(body, "ModeOfBooking"));
        lr.addProperty("tariffcriteria", str(body, "TariffCriteria"));
        lr.addProperty("custid", tbb == null ? "" : str(tbb, "CustId"));
        lr.addProperty("tbbname", tbb == null ? "" : str(tbb, "CustName"));
        for (String party : new String[]{"consignor", "consignee"}) {
            for (String field : new String[]{"name", "mobile", "address", "gst"}) {
                String key = Character.toUpperCase(party.charAt(0)) + party.substring(1) + "_" + field;
                lr.addProperty(party + "_" + field, str(body, key));
            }
        }
        lr.addProperty("inv_no", str(body, "Cust_inv"));
        lr.addProperty("inv_date", str(body, "InvDate").isEmpty() ? lrdate : str(body, "InvDate"));
        lr.addProperty("goods_value", num(body, "Goods_Value"));
        lr.addProperty("ewaybillno", str(body, "EwayBill"));
        lr.addProperty("patterncn", str(body, "patterncn"));
        lr.addProperty("packagemark", str(body, "packagemark"));
        lr.addProperty("deliveryat", str(body, "deliveryat"));
        lr.addProperty("doordelivery", str(body, "Doordeliverystatus"));

        String[][] charges = {{"dc_charges", "Dc_charges"}, {"dd_charges", "Dd_charges"},
                {"hamali_charges", "Hamali_charges"}, {"pod_charges", "podchrg"}, {"pass_charges", "withasscharg"},
                {"s_charges", "scharges"}};
        double chargesSum = 0;
        for (String[] c : charges) {
            lr.addProperty(c[0], num(body, c[1]));
            chargesSum += num(body, c[1]);
        }

        JsonArray articles = new JsonArray();
        JsonArray barcodes = new JsonArray();
        double charged = 0;
        int piece = 0;
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            a.addProperty("name", str(d, "Article_name"));
            a.addProperty("desc", str(d, "Article_desc"));
            a.addProperty("type", str(d, "Article_type"));
            for (String field : new String[]{"length", "width", "height", "cftwt", "actweight", "chrgdweight"}) {
                a.addProperty(field, num(d, "Article_" + field));
            }
            int qty = (int) num(d, "Article_qty");
            a.addProperty("qty", qty);
            JsonArray own = new JsonArray();
            for (int i = 0; i < qty; i++) {
                String barcode = code + lrno + String.format("%04d", ++piece);
                own.add(barcode);
                barcodes.add(barcode);
            }
            a.add("barcodes", own);
            articles.add(a);
            charged += num(d, "Article_chrgdweight");
        }
        lr.add("articles", articles);
        lr.addProperty("pieces", piece);
        lr.add("barcodes", barcodes);

        JsonObject tariff = s.db.getAsJsonObject("lr_tariff");
        double freight = round2(charged * tariff.get("rate_per_kg").getAsDouble());
        double docket = tariff.get("docket_charges").getAsDouble();
        double beforeGst = round2(freight + docket + chargesSum);
        double halfGst = round2(beforeGst * tariff.get("gst_percent").getAsDouble() / 200);
        lr.addProperty("basic_freight", freight);
        lr.addProperty("docket_charges", docket);
        lr.addProperty("before_gst", beforeGst);
        lr.addProperty("cgst_amt", halfGst);
        lr.addProperty("sgst_amt", halfGst);
        lr.addProperty("grand_total", round2(beforeGst + 2 * halfGst));
        lr.addProperty("status", "Pending");
        lr.addProperty("bookedby", str(body, "loginID"));
        s.table("lrs").add(lr);
        return saveReply("Insert", lrno);
    }

    /**
     * The one LR when LRNo is given (its number, a label's barcode or a QR text holding the number,
     * whatever scancriteria says), else the branch's LRs dated fromdate..todate, newest first.
     */
    static Object search(StubServer s, StubServer.Request req) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject named = req.q("LRNo").isEmpty() ? null : DeliveryApi.lrFor(s, req.q("LRNo"));
        for (JsonElement e : s.table("lrs")) {
            JsonObject lr = e.getAsJsonObject();
            boolean match;
            if (!req.q("LRNo").isEmpty()) {
                match = lr == named;
            } else {
                LocalDate date = LocalDate.parse(str(lr, "lrdate"), ANY_DATE);
                match = str(lr, "branchid").equals(req.q("branchid"))
                        && !date.isBefore(LocalDate.parse(req.q("fromdate"), ANY_DATE))
                        && !date.isAfter(LocalDate.parse(req.q("todate"), ANY_DATE));
            }
            if (match) {
                JsonObject row = new JsonObject();
                row.addProperty("lrno", str(lr, "lrno"));
                row.addProperty("lrdate", str(lr, "lrdate"));
                row.addProperty("origin", str(lr, "fromloc"));
                row.addProperty("destination", str(lr, "toloc"));
                row.addProperty("consignor_name", str(lr, "consignor_name"));
                row.add("Grand_total", lr.get("grand_total"));
                row.addProperty("deliverystatus", str(lr, "status"));
                out.add(row);
            }
        }
        if (out.isEmpty()) {
            return new StubServer.Reply(404, "No LR bookings");
        }
        Collections.reverse(out);
        return out;
    }

    /** One LR as BookedLRDetails: every charge and date present, unused article slots "NA". */
    static Object details(StubServer s, String lrno) {
        JsonObject lr = s.find("lrs", "lrno", lrno);
        if (lr == null) {
            return new StubServer.Reply(404, "No such LR");
        }
        JsonObject d = new JsonObject();
        String[][] same = {{"lrno", "lrno"}, {"lrdate", "lrdate"}, {"lrtype", "lrtype"}, {"origin", "fromloc"},
                {"destination", "toloc"}, {"modeofbooking", "modeofbooking"}, {"tariffcriteria", "tariffcriteria"},
                {"status", "status"}, {"Tbb_Id", "custid"}, {"Tbb_Name", "tbbname"}, {"EntryType", "entrytype"},
                {"BookSeriesID", "seriesid"}, {"BookSeriesNo", "seriesno"}, {"inv_no", "inv_no"},
                {"InvDate", "inv_date"}, {"ewaybillno", "ewaybillno"}, {"patterncn", "patterncn"},
                {"packagemark", "packagemark"}, {"deliveryat", "deliveryat"}, {"goods_value", "goods_value"},
                {"Dc_charges", "dc_charges"}, {"Dd_charges", "dd_charges"}, {"Hamali_charges", "hamali_charges"},
                {"podcharge", "pod_charges"}, {"withasscharg", "pass_charges"}, {"scharges", "s_charges"},
                {"Basic_freight", "basic_freight"}, {"Docket_charges", "docket_charges"},
                {"Before_gst", "before_gst"}, {"Cgst_amt", "cgst_amt"}, {"Sgst_amt", "sgst_amt"},
                {"Grand_total", "grand_total"}};
        for (String[] k : same) {
            d.add(k[0], lr.get(k[1]));
        }
        for (String party : new String[]{"consignor", "consignee"}) {
            for (String field : new String[]{"name", "mobile", "address", "gst"}) {
                d.add(party + "_" + field, lr.get(party + "_" + field));
            }
        }
        d.addProperty("doordeliverystatus", str(lr, "doordelivery").equalsIgnoreCase("Required") ? "Yes" : "No");
        JsonArray articles = lr.getAsJsonArray("articles");
        for (int n = 1; n <= 3; n++) {
            JsonObject a = n <= articles.size() ? articles.get(n - 1).getAsJsonObject() : null;
            String p = "article" + n + "_";
            d.addProperty(p + "name", a == null ? "NA" : str(a, "name"));
            d.addProperty(p + "other", a == null ? "" : str(a, "desc"));
            d.addProperty(p + "desc", a == null ? "" : str(a, "desc"));
            for (String field : new String[]{"type", "length", "width", "height", "cftwt", "actweight", "chrgdweight", "qty"}) {
                d.addProperty(p + field, a == null ? "" : str(a, field));
            }
        }
        return d;
    }
}
