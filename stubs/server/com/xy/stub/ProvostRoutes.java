/*
 * Each route computes its list only after signedIn finds an account for the token, and otherwise
 * answers 105. pick then copies the named fields of every row that passes the filter, where
 * "out=field" renames a field. City ids come as comma lists, and an empty list means no filter;
 * school and group use "-1", and level and progress use "全部", to mean all. inCities finds a row's
 * city through its deanSchools row, so when a city is given, a row whose school is missing from
 * deanSchools is dropped.
 */
package com.xy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in endpoints for the provost (deans100), group leader (executiveDirector100) and
 * lecturer-group homes, answering from the tables in data/provost.json: deanSchools,
 * deanClassgroups, deanClasses, deanTeachers and jtjsSchedules. The city list
 * (deans100/admin/getCity) is WaiterRoutes', the approval count
 * (executiveDirector100/change/transactionApprovalsNumber) PrincipalRoutes'. Not the school's
 * server.
 */
public class ProvostRoutes {
    public static void register(SchoolApi api) {
        // 城市内的老师（班级列表的教师筛选）
        api.route("deans100/admin/getTeacherByCityIds", (a, p) -> signedIn(a, p, () -> {
            Set<String> cities = ids(p.get("cityIds"));
            return pick(a, "deanTeachers", t -> inCities(a, cities, t), "id", "userName");
        }));
        // 城市内的学校（异动审批的学校筛选）
        api.route("deans100/sendBusywork/getAllSchoolList", (a, p) -> signedIn(a, p, () -> {
            Set<String> cities = ids(p.get("cityId"));
            return pick(a, "deanSchools", s -> cities.isEmpty() || cities.contains(str(s, "cityId")), "id", "name");
        }));
        // 学校（-1 全部）的课组
        api.route("submaster100/teach/getClassgroupBySchoolIdDean", (a, p) -> signedIn(a, p, () -> {
            Set<String> cities = ids(p.get("cityId"));
            String school = p.getOrDefault("schoolId", "-1");
            return pick(a, "deanClassgroups", g -> inCities(a, cities, g) && ("-1".equals(school) || school.equals(str(g, "schoolId"))), "id", "name");
        }));
        // 学校、课组（-1 全部）的老师
        api.route("submaster100/teach/getTeacherByClassgroupIdDean", (a, p) -> signedIn(a, p, () -> {
            Set<String> cities = ids(p.get("cityId"));
            String school = p.getOrDefault("schoolId", "-1");
            String group = p.getOrDefault("classGroupId", "-1");
            return pick(a, "deanTeachers", t -> inCities(a, cities, t)
                    && ("-1".equals(school) || school.equals(str(t, "schoolId")))
                    && ("-1".equals(group) || group.equals(str(t, "classGroupId"))), "id", "name=userName");
        }));
        // 组长：本校老师
        api.route("executiveDirector100/teach/getTeacherList", (a, p) -> signedIn(a, p, () -> {
            String school = str(a.account(p), "schoolId");
            return pick(a, "deanTeachers", t -> school.equals(str(t, "schoolId")), "id", "userName");
        }));
        // 组长：所管课组的全部班级
        api.route("executiveDirector100/school/findClassGroupManageAllClass", (a, p) -> signedIn(a, p, () -> {
            Set<String> groups = new HashSet<>();
            String me = str(a.account(p), "id");
            for (JsonElement e : a.table("deanClassgroups")) {
                if (me.equals(str(e.getAsJsonObject(), "leaderId"))) groups.add(str(e.getAsJsonObject(), "id"));
            }
            return pick(a, "deanClasses", c -> groups.contains(str(c, "classGroupId")), "id", "name");
        }));
        // 年级组：按阶段（id，-1 全部）、级别与进度（名称，"全部"）筛选作业
        api.route("teacher100/school/getAllScheduleJTJS", (a, p) -> signedIn(a, p, () -> {
            String type = p.getOrDefault("classType", "-1");
            String age = p.getOrDefault("classAge", "全部");
            String property = p.getOrDefault("classProperty", "全部");
            return pick(a, "jtjsSchedules", s -> ("-1".equals(type) || type.equals(str(s, "classType")))
                    && ("全部".equals(age) || age.equals(str(s, "classAge")))
                    && ("全部".equals(property) || property.equals(str(s, "classProperty"))), "id", "name");
        }));
    }

    interface Answer {
        Object get();
    }

    /** 105 when the token names no account, as the app's handlers expect. */
    static Object signedIn(SchoolApi a, Map<String, String> p, Answer answer) {
        return a.account(p) == null ? a.error(105, "登录已过期") : a.ok(answer.get());
    }

    /** The listed fields (or "out=field") of the table's rows that pass the filter. */
    static JsonArray pick(SchoolApi a, String table, Predicate<JsonObject> keep, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (!keep.test(row)) continue;
            JsonObject o = new JsonObject();
            for (String f : fields) {
                String[] names = f.split("=");
                o.add(names[0], row.get(names[names.length - 1]));
            }
            out.add(o);
        }
        return out;
    }

    /** Comma-joined ids as a set; empty means no filter. */
    static Set<String> ids(String joined) {
        Set<String> out = new HashSet<>();
        if (joined != null) {
            for (String s : joined.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    /** Whether a row's school lies in one of the cities (empty: every city). */
    static boolean inCities(SchoolApi a, Set<String> cities, JsonObject row) {
        if (cities.isEmpty()) return true;
        JsonObject school = a.find("deanSchools", "id", str(row, "schoolId"));
        return school != null && cities.contains(str(school, "cityId"));
    }

    static String str(JsonObject o, String field) {
        return o == null || !o.has(field) || o.get(field).isJsonNull() ? "" : o.get(field).getAsString();
    }
}
