package com.xy.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The stand-in's table pages (…101/table/…), which the app shows in WebViews: a plain HTML page naming the page and the query it was asked. */
public class Pages {
    public static String page(SchoolApi api, String path, String rawQuery) {
        String query = rawQuery == null ? "" : URLDecoder.decode(rawQuery, StandardCharsets.UTF_8);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(path) + "</title></head><body>"
                + "<h1 id=\"page\">" + escape(path) + "</h1><p id=\"query\">" + escape(query) + "</p></body></html>";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
