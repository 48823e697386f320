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
            JsonObject account = a.find("accounts", "telephone", phone);
            if (account == null) return a.error(101, "账号不存在");
            if (!md5(account.get("password").getAsString()).equalsIgnoreCase(p.getOrDefault("loginPwd", ""))) {
                return a.error(102, "密码错误");
            }
            if (account.has("wechatBound") && !account.get("wechatBound").getAsBoolean() && p.containsKey("openId") && !p.get("openId").isEmpty()) {
                return a.error(127, "未绑定微信");
            }
            JsonObject user = account.deepCopy();
            user.remove("password");
            return a.ok(user);
        });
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
