package com.xy.stub;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Sign-in on the school API stand-in: teacher100/admin/loginTeacher against the accounts table. */
public class LoginRoutes {
    /** The phone number arrives XOR-encoded with this key, as hex (the app's XOREncryptAndDecrypt). */
    static final String PHONE_KEY = "abcdefghijklmnopqrstuvwxyz";

    public static void register(SchoolApi api) {
        api.route("teacher100/admin/loginTeacher", (a, p) -> {
            String phone = decodePhone(p.getOrDefault("telephone", ""));
            String openId = p.getOrDefault("openId", "");
            JsonObject account;
            if (phone.isEmpty() && !openId.isEmpty()) {
                // WeChat sign-in: the account the WeChat user is bound to
                account = a.find("accounts", "openId", openId);
                if (account == null) return a.error(127, "未绑定微信");
            } else {
                account = a.find("accounts", "telephone", phone);
                if (account == null) return a.error(101, "账号不存在");
                if (!pwdMd5(account).equalsIgnoreCase(p.getOrDefault("loginPwd", ""))) {
                    return a.error(102, "密码错误");
                }
                if (!openId.isEmpty()) {
                    // phone and password with a WeChat openId: binds that WeChat user
                    synchronized (a) {
                        account.addProperty("openId", openId);
                        account.addProperty("wechatBound", true);
                    }
                }
            }
            JsonObject user = account.deepCopy();
            user.remove("password");
            user.remove("loginPwd");
            return a.ok(user);
        });
    }

    /** The MD5 the account's password signs in with: a changed one (loginPwd) or its first one. */
    static String pwdMd5(JsonObject account) {
        return account.has("loginPwd") ? account.get("loginPwd").getAsString() : md5(account.get("password").getAsString());
    }

    static String decodePhone(String hex) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.append((char) (Integer.parseInt(hex.substring(i, i + 2), 16) ^ PHONE_KEY.charAt((i / 2) % 26)));
        }
        return out.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
