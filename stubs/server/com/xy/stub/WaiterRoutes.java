package com.xy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in routes for the chief waiter, waiter, accounting and general finance roles: the city
 * list of their choose-cities dialog, a city's schools, and the class group, teacher and class
 * lists of their transfer-approval filters, all answered from the tables in data/waiter.json.
 * Not the school's server.
 */
public class WaiterRoutes {

    public static void register(SchoolApi api) {
        // 城市列表 [{id, name}]
        api.route("deans100/admin/getCity", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "登录已过期");
            return a.ok(pick(a.table("cities"), p, new String[][] {}, "id", "name"));
        });
        // 城市下的全部学校 [{schoolId, schoolName}]
        api.route("headmaster100/sendBusywork/getAllSchoolList", (a, p) ->
                a.ok(pick(a.table("schools"), p, new String[][] {{"cityId", "cityId"}}, "schoolId", "schoolName")));
        // 学校的课组 [{id, name}]；schoolId -1 是全区
        api.route("submaster100/teach/getClassgroupBySchoolId", (a, p) ->
                a.ok(pick(a.table("classgroups"), p, new String[][] {{"schoolId", "schoolId"}}, "id", "name")));
        // 课组的教师
        api.route("headmasterHuiFu100/teach/findTeacherForClassGroupId", (a, p) ->
                a.ok(pick(a.table("teachers"), p, new String[][] {{"schoolId", "schoolId"}, {"classGroupId", "classGroupId"}}, "id", "name")));
        // 课组、教师的班级
        api.route("headmasterHuiFu100/teach/findTeacherForClass", (a, p) ->
                a.ok(pick(a.table("classes"), p, new String[][] {{"schoolId", "schoolId"}, {"classGroupId", "classGroupId"}, {"teacherId", "teacherId"}}, "id", "name")));
        // 课组的班级
        api.route("submaster100/teach/findByClassGroupIdAndClass", (a, p) ->
                a.ok(pick(a.table("classes"), p, new String[][] {{"schoolId", "schoolId"}, {"classGroupId", "classGroupId"}}, "id", "name")));
    }

    /**
     * The rows whose fields equal the named parameters (a parameter that is absent or -1, the
     * app's "全部", filters nothing), each cut down to the given fields.
     */
    static JsonArray pick(JsonArray table, Map<String, String> params, String[][] filters, String... fields) {
        JsonArray out = new JsonArray();
        rows:
        for (JsonElement e : table) {
            JsonObject row = e.getAsJsonObject();
            for (String[] f : filters) {
                String want = params.get(f[0]);
                if (want == null || want.isEmpty() || want.equals("-1")) continue;
                if (!row.has(f[1]) || !row.get(f[1]).getAsString().equals(want)) continue rows;
            }
            JsonObject o = new JsonObject();
            for (String field : fields) o.add(field, row.get(field));
            out.add(o);
        }
        return out;
    }
}
