/*
 * Stand-in server endpoints for logging in and changing the password (part of the stub server,
 * see StubServer). Users and the minimum app version come from seed.json.
 */
package com.selnelin.cargoapp.stub;

import com.google.gson.JsonObject;

import java.util.Collections;

class LoginApi {

    static void register(StubServer s) {
        s.route("Login/Checklogin", req -> checkLogin(s, req.json()));
        s.route("ChangePassword/ChangePassword", req -> changePassword(s, req.json()));
    }

    /** The user whose company code, user name and password all match, or null. */
    static JsonObject user(StubServer s, String companyCode, String userName, String password) {
        JsonObject company = s.db.getAsJsonObject("company");
        if (!StubServer.str(company, "companycode").equalsIgnoreCase(companyCode)) {
            return null;
        }
        JsonObject user = s.find("users", "username", userName);
        return user != null && StubServer.str(user, "password").equals(password) ? user : null;
    }

    static Object checkLogin(StubServer s, JsonObject body) {
        JsonObject reply = new JsonObject();
        if (compareVersions(StubServer.str(body, "app_version"), StubServer.str(s.db, "min_app_version")) < 0) {
            reply.addProperty("username", "Older Version");
            reply.addProperty("name", "");
            reply.addProperty("password", "");
            return Collections.singletonList(reply);
        }
        JsonObject user = user(s, StubServer.str(body, "companycode"), StubServer.str(body, "username"),
                StubServer.str(body, "password"));
        if (user == null) {
            reply.addProperty("username", "Not Exists");
            reply.addProperty("name", "Not Exists");
            reply.addProperty("password", "Not Exists");
            return Collections.singletonList(reply);
        }
        JsonObject company = s.db.getAsJsonObject("company");
        JsonObject branch = s.find("branches", "branchid", StubServer.str(user, "branchid"));
        JsonObject location = s.find("locations", "locationid", StubServer.str(branch, "locationid"));
        reply.addProperty("username", "Exists");
        reply.addProperty("password", "Exists");
        reply.addProperty("companyid", StubServer.str(company, "companyid"));
        reply.addProperty("companycode", StubServer.str(company, "companycode"));
        reply.addProperty("branchid", StubServer.str(branch, "branchid"));
        reply.addProperty("branchname", StubServer.str(branch, "branchname"));
        reply.addProperty("name", StubServer.str(user, "name"));
        reply.addProperty("profileid", StubServer.str(user, "profileid"));
        reply.addProperty("designation", StubServer.str(user, "designation"));
        reply.addProperty("loadingtype", StubServer.str(user, "loadingtype"));
        reply.addProperty("fulltruck", StubServer.str(user, "loadingtype"));
        reply.addProperty("location", StubServer.str(location, "locationname"));
        reply.addProperty("locationid", StubServer.str(location, "locationid"));
        reply.addProperty("dispatchtype", StubServer.str(user, "dispatchtype"));
        reply.addProperty("app_version", StubServer.str(body, "app_version"));
        reply.add("undelquestions", s.db.get("undelquestions"));
        return Collections.singletonList(reply);
    }

    static Object changePassword(StubServer s, JsonObject body) {
        JsonObject user = s.find("users", "username", StubServer.str(body, "username"));
        JsonObject reply = new JsonObject();
        if (user == null || !StubServer.str(user, "password").equals(StubServer.str(body, "oldpassword"))) {
            reply.addProperty("Message", "Invalid old password");
            return new StubServer.Reply(400, reply);
        }
        user.addProperty("password", StubServer.str(body, "newpassword"));
        reply.addProperty("Message", "Password changed");
        return reply;
    }

    /** Compares dotted version numbers ("1.10" is above "1.9"); a missing part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
