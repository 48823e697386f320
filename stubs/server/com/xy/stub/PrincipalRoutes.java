package com.xy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in routes for the principal and sub-principal roles: the teacher lists of their school
 * filters, the class groups of the signed-in school, the count of transfers waiting for approval
 * and the clearing of a school's change data, answered from the tables in data/waiter.json and
 * data/principal.json. Not the school's server.
 */
public class PrincipalRoutes {

    public static void register(SchoolApi api) {
        // 多个学校的教师 [{id, userName}]，userName 前带院校名称
        api.route("headmaster100/admin/getTeacherBySchoolIds", (a, p) ->
                a.ok(teachers(a, Arrays.asList(p.getOrDefault("schoolIds", "").split(",")))));
        // 一个学校的教师 [{id, userName}]
        api.route("submaster100/teach/getTeacherBySchoolId", (a, p) ->
                a.ok(teachers(a, Arrays.asList(p.getOrDefault("schoolId", "")))));
        // 登录账号所在学校的课组 [{id, name}]
        api.route("submaster100/teach/getAllClassgroup", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "登录已过期");
            p.put("schoolId", account.get("schoolId").getAsString());
            return a.ok(WaiterRoutes.pick(a.table("classgroups"), p, new String[][] {{"schoolId", "schoolId"}}, "id", "name"));
        });
        // 待审批的异动数量：登录账号所在学校未审核(checkId 0)的异动
        api.route("executiveDirector100/change/transactionApprovalsNumber", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "登录已过期");
            int count = 0;
            for (JsonElement e : a.table("changeApprovals")) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("checkId").getAsInt() == 0 && row.get("schoolId").getAsString().equals(account.get("schoolId").getAsString())) count++;
            }
            return a.ok(count);
        });
        // 清除学校的异动数据：这些学校(逗号分隔)的学生状态回到“安全”，回答改了几条
        api.route("headmaster100/school/returnToNormal", (a, p) -> {
            List<String> schoolIds = Arrays.asList(p.getOrDefault("schoolId", "").split(","));
            int changed = 0;
            synchronized (a) {
                for (JsonElement e : a.table("studentStates")) {
                    JsonObject row = e.getAsJsonObject();
                    if (schoolIds.contains(row.get("schoolId").getAsString()) && !row.get("state").getAsString().equals("安全")) {
                        row.addProperty("state", "安全");
                        changed++;
                    }
                }
            }
            return a.ok(changed);
        });
    }

    /** The teachers of the given schools, each named "（院校）姓名" as the school's server does. */
    static JsonArray teachers(SchoolApi a, List<String> schoolIds) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a.table("teachers")) {
            JsonObject row = e.getAsJsonObject();
            String schoolId = row.get("schoolId").getAsString();
            if (!schoolIds.contains(schoolId)) continue;
            JsonObject school = a.find("schools", "schoolId", schoolId);
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            o.addProperty("userName", "（" + (school == null ? "" : school.get("schoolName").getAsString()) + "）" + row.get("name").getAsString());
            out.add(o);
        }
        return out;
    }
}
