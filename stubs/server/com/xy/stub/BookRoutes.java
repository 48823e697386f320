package com.xy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Books on the school API stand-in: teacher100/busywork/getBookList pages the books table of
 * books.json by level (classpropertyName), and books/CODE_1334.zip and books/CODE_2208.zip are the
 * book files it makes from a book's page texts: one entry Iphone1334/json.txt or Iphone2208/json.txt
 * holding {"bookCode", "version", "bookMode", "pages": [{"text"}]}, which the stand-in reader engine
 * (stubs/java/cn/quanozo/ShadowNativeCpp) reads. Also stands in for the reader cloud's order call
 * (rest/api/service/cloudorder/order/rent/book), a billing service: it answers unpaid (code
 * 40001003) unless a test has set {@link #paid}; then a known book is rented once per device, and a
 * second order answers code 40001005 (already bought).
 */
public class BookRoutes {
    /** Set only by a test's own call: the reader cloud then takes orders as paid. */
    public static volatile boolean paid;

    public static void register(SchoolApi api) {
        api.route("teacher100/busywork/getBookList", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            Set<String> levels = new HashSet<>(Arrays.asList(p.getOrDefault("classpropertyName", "").split(",")));
            int page = Integer.parseInt(p.getOrDefault("page", "1"));
            int size = Integer.parseInt(p.getOrDefault("size", "10"));
            JsonArray all = new JsonArray();
            for (JsonElement e : a.table("books")) {
                JsonObject book = e.getAsJsonObject();
                if (levels.contains(book.get("classpropertyName").getAsString())) all.add(row(a, book));
            }
            JsonArray result = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) result.add(all.get(i));
            return a.ok(result);
        });
        for (JsonElement e : api.table("books")) {
            String code = e.getAsJsonObject().get("bookCode").getAsString();
            for (String res : new String[]{"1334", "2208"}) {
                api.route("books/" + code + "_" + res + ".zip", (a, p) -> zip(a.find("books", "bookCode", code), res));
            }
        }
        api.route("rest/api/service/cloudorder/order/rent/book", (a, p) -> {
            JsonObject answer = new JsonObject();
            String device = p.getOrDefault("deviceCode", "");
            JsonObject sign = p.containsKey("sign") ? JsonParser.parseString(p.get("sign")).getAsJsonObject() : null;
            String code = sign == null || !sign.has("bookCode") ? "" : sign.get("bookCode").getAsString();
            if (device.isEmpty() || sign == null || !sign.has("sign")) {
                answer.addProperty("status", "0");
                answer.addProperty("code", "40001002");
                answer.addProperty("message", "签名无效");
            } else if (!paid) {
                answer.addProperty("status", "0");
                answer.addProperty("code", "40001003");
                answer.addProperty("message", "未付款");
            } else if (a.find("books", "bookCode", code) == null) {
                answer.addProperty("status", "0");
                answer.addProperty("code", "40001001");
                answer.addProperty("message", "绘本不存在");
            } else if (a.find("bookOrders", "key", device + "/" + code) != null) {
                answer.addProperty("status", "0");
                answer.addProperty("code", "40001005");
                answer.addProperty("message", "已经购买过本绘本");
            } else {
                JsonObject order = new JsonObject();
                order.addProperty("key", device + "/" + code);
                synchronized (a) {
                    a.table("bookOrders").add(order);
                }
                answer.addProperty("status", "1");
                answer.addProperty("code", "0");
                answer.addProperty("message", "");
            }
            return answer;
        });
    }

    /** A list row: the book without its page texts, file addresses made absolute. */
    private static JsonObject row(SchoolApi a, JsonObject book) {
        JsonObject row = book.deepCopy();
        row.remove("pages");
        String code = book.get("bookCode").getAsString();
        row.addProperty("eBookFileOos_1334", a.url() + "books/" + code + "_1334.zip");
        row.addProperty("eBookFileOos_2208", a.url() + "books/" + code + "_2208.zip");
        return row;
    }

    private static byte[] zip(JsonObject book, String res) throws IOException {
        JsonObject json = new JsonObject();
        json.add("bookCode", book.get("bookCode"));
        json.addProperty("version", "1.0");
        json.add("bookMode", book.get("bookMode"));
        JsonArray pages = new JsonArray();
        for (JsonElement text : book.getAsJsonArray("pages")) {
            JsonObject page = new JsonObject();
            page.add("text", text);
            pages.add(page);
        }
        json.add("pages", pages);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("Iphone" + res + "/json.txt"));
            zip.write(json.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
