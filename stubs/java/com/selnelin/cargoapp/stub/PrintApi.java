/*
 * Stand-in server endpoint for printing an LR's barcode labels (part of the stub server, see
 * StubServer): one label row per article piece of a saved LR in table "lrs" (see LrApi).
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.selnelin.cargoapp.stub.StubServer.str;

class PrintApi {

    static void register(StubServer s) {
        s.route("LRBarCodes/GetDetails", req -> labels(s, req.q("lrno")));
    }

    static Object labels(StubServer s, String lrno) {
        JsonObject lr = s.find("lrs", "lrno", lrno);
        if (lr == null) {
            return new StubServer.Reply(404, "No LR " + lrno);
        }
        JsonArray rows = new JsonArray();
        int piece = 0;
        for (JsonElement e : lr.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            for (JsonElement barcode : article.getAsJsonArray("barcodes")) {
                JsonObject row = new JsonObject();
                row.addProperty("Barcode", barcode.getAsString());
                row.addProperty("lrno", lrno);
                row.addProperty("location", str(lr, "toloc"));
                row.addProperty("qty", str(lr, "pieces"));
                row.addProperty("qty1", String.valueOf(++piece));
                row.addProperty("consignor", str(lr, "consignor_name"));
                row.addProperty("consignee", str(lr, "consignee_name"));
                row.addProperty("article", str(article, "name"));
                row.addProperty("currentqty", str(article, "qty"));
                row.addProperty("articledetail", str(article, "desc"));
                rows.add(row);
            }
        }
        return rows;
    }
}
