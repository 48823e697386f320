package com.xy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Side-menu and call endpoints on the school API stand-in: English name and password changes and
 * WeChat unbinding (accounts table), and call records (contacts table: contact/saveContact makes
 * one, contact/telephoneDuration fills in its duration). admin/weChatAccessToken is the school's
 * side of WeChat sign-in, which holds the app secret and trades the code for WeChat's token; the
 * stand-in also serves WeChat's sns/userinfo. Both answer from the wechatUsers table of menu.json.
 */
public class MenuRoutes {
    public static void register(SchoolApi api) {
        api.route("teacher100/admin/modifyEName", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "请重新登录");
            synchronized (a) {
                account.addProperty("englishName", p.getOrDefault("englishName", ""));
            }
            return done(a, "修改成功");
        });
        api.route("teacher100/admin/modifyPwd", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "请重新登录");
            synchronized (a) {
                if (!LoginRoutes.pwdMd5(account).equalsIgnoreCase(p.getOrDefault("oldLoginPwd", ""))) {
                    return a.error(102, "旧密码错误");
                }
                account.addProperty("loginPwd", p.get("loginPwd"));
            }
            return done(a, "修改成功，请重新登录");
        });
        api.route("teacher100/admin/unbundlingWechat", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "请重新登录");
            synchronized (a) {
                account.addProperty("wechatBound", false);
                account.remove("openId");
            }
            return a.ok("");
        });
        api.route("teacher100/contact/saveContact", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "请重新登录");
            JsonObject contact = new JsonObject();
            synchronized (a) {
                JsonArray contacts = a.table("contacts");
                int id = 1;
                for (JsonElement e : contacts) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
                contact.addProperty("id", id);
                contact.add("teacherId", account.get("id"));
                for (String k : new String[]{"studentId", "classesId", "type", "refId", "maketeacherlessonsIds"}) {
                    if (p.containsKey(k)) contact.addProperty(k, p.get(k));
                }
                contacts.add(contact);
            }
            return a.ok(contact.get("id"));
        });
        api.route("teacher100/contact/telephoneDuration", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject contact = a.find("contacts", "id", p.getOrDefault("contactId", ""));
            if (contact == null) return a.error(101, "通话记录不存在");
            synchronized (a) {
                contact.addProperty("telephoneDuration", p.get("telephoneDuration"));
            }
            return a.ok("");
        });
        // The authorization code names a row of wechatUsers.
        api.route("teacher100/admin/weChatAccessToken", (a, p) -> {
            // A code here can be exchanged any number of times, unlike WeChat, which accepts each
            // authorization code only once.
            JsonObject u = a.find("wechatUsers", "code", p.getOrDefault("code", ""));
            if (u == null) return a.error(101, "invalid code");
            JsonObject r = new JsonObject();
            r.addProperty("access_token", "at-" + u.get("openid").getAsString());
            r.addProperty("expires_in", 7200);
            r.add("openid", u.get("openid"));
            r.add("unionid", u.get("unionid"));
            r.addProperty("scope", "snsapi_userinfo");
            return a.ok(r);
        });
        api.route("sns/userinfo", (a, p) -> {
            JsonObject u = a.find("wechatUsers", "openid", p.getOrDefault("openid", ""));
            // The token is accepted only if it equals "at-" plus the openid, and it never lapses
            // here, whereas WeChat's access tokens are opaque and stop working after expires_in
            // seconds.
            if (u == null || !("at-" + p.get("openid")).equals(p.get("access_token"))) {
                JsonObject r = new JsonObject();
                r.addProperty("errcode", 40001);
                r.addProperty("errmsg", "invalid credential");
                return r;
            }
            JsonObject r = u.deepCopy();
            r.remove("code");
            return r;
        });
    }

    private static JsonObject done(SchoolApi a, String message) {
        JsonObject r = a.ok("");
        r.addProperty("message", message);
        return r;
    }
}
