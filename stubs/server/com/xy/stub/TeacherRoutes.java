/*
 * Most routes check the token through account and answer 105 when it names no one, then find rows
 * by id and answer 101 when none matches. Writes happen inside synchronized (a), the same lock as
 * SchoolApi's. busyworks fills in beginTime and endTime for rows lacking them, using the offset
 * minutes at first read, so later reads see fixed times until reset reloads the data. The list
 * route compares times as strings, which orders "yyyy-MM-dd HH:mm:ss" correctly, and appends "
 * 23:59:59" to endDate so the whole last day counts. getBusyworkPublishTime starts today at the
 * class hour's begin and steps a day until the weekday equals classDate and the time is after now.
 * For example, a Monday class (2) asked about on Monday after its start moves to the next Monday,
 * and the end is seven days later at 23:59. setField stores a value of optional minus and digits
 * as an int, and anything else as a string. nextId gives one more than the largest id, or 1 for an
 * empty table.
 */
package com.xy.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The teacher tabs' endpoints on the school API stand-in (teacher100/…), answering from and
 * writing to the tables of data/teacher.json: the teacher's classes, their lesson hours, students
 * and schedules; homework (busyworks) with its stars, comments and wrong answers; attendance
 * records and make-up lessons. A busywork's times in the data are minutes from
 * now (beginOffsetMinutes, endOffsetMinutes), fixed when it is first read.
 */
public class TeacherRoutes {
    static final String P = "teacher100/";

    public static void register(SchoolApi api) {
        // 班级、课时、学生、教案
        api.route(P + "school/myClasses", (a, p) -> {
            JsonArray r = new JsonArray();
            for (JsonObject c : rows(a, "teacherClasses")) {
                if (c.get("teacherId").getAsString().equals(p.getOrDefault("teacherId", ""))) r.add(c);
            }
            return a.ok(r);
        });
        api.route(P + "student/getEnableStudentByClassesId", (a, p) -> {
            JsonArray r = new JsonArray();
            for (JsonObject s : students(a, p.getOrDefault("classesId", ""))) {
                if (s.get("status").getAsInt() == 1) r.add(student(s));
            }
            return a.ok(r);
        });
        api.route(P + "school/getAllScheduleByClassesToBusywork", (a, p) -> {
            String kind = p.getOrDefault("busyworkType", "");
            JsonArray r = new JsonArray();
            for (JsonObject s : rows(a, "schedules")) {
                if (s.get("classesId").getAsString().equals(p.getOrDefault("classesId", ""))
                        && (kind.isEmpty() || kind.equals(s.get("kind").getAsString()))) {
                    r.add(s);
                }
            }
            JsonObject o = a.ok(r);
            JsonObject c = a.find("teacherClasses", "id", p.getOrDefault("classesId", ""));
            JsonElement current = c == null ? null : c.get("currentScheduleId");
            JsonObject s = current == null || current.isJsonNull() ? null : a.find("schedules", "id", current.getAsString());
            o.add("currentSchedule", s == null ? JsonNull.INSTANCE : s);
            return o;
        });
        api.route(P + "school/getAllScheduleName", (a, p) -> {
            JsonArray r = new JsonArray();
            for (JsonObject s : rows(a, "schedules")) {
                if (s.get("classAge").getAsString().equals(p.getOrDefault("classAge", ""))
                        && s.get("classProperty").getAsString().equals(p.getOrDefault("classProperty", ""))) {
                    r.add(s);
                }
            }
            return a.ok(r);
        });
        // 作业发布时间：班级上课日（classDate，1 为周日 … 7 为周六）的下一次上课开始，七天后 23:59 截止
        api.route(P + "busywork/getBusyworkPublishTime", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject c = a.find("teacherClasses", "id", p.getOrDefault("classesId", ""));
            if (c == null) return a.error(101, "班级不存在");
            JsonObject hour = a.find("classHours", "id", c.get("classHour").getAsString());
            Calendar begin = Calendar.getInstance();
            setTime(begin, hour.get("begin").getAsString());
            while (begin.get(Calendar.DAY_OF_WEEK) != c.get("classDate").getAsInt()
                    || !begin.getTime().after(new Date())) {
                begin.add(Calendar.DATE, 1);
            }
            JsonObject o = a.ok("");
            o.addProperty("beginTime", minutes(begin.getTime()));
            o.addProperty("endTime", endOf(begin));
            JsonArray hours = new JsonArray();
            for (JsonObject h : rows(a, "classHours")) {
                if (h.get("classesId").equals(c.get("id"))) hours.add(h);
            }
            o.add("classHourList", hours);
            return o;
        });
        // 换课时后：同一天，按所选课时的开始时间
        api.route(P + "busywork/againGetBusyworkPublishTime", (a, p) -> {
            JsonObject hour = a.find("classHours", "id", p.getOrDefault("classHourId", ""));
            String day = p.getOrDefault("classDate", "");
            if (hour == null || day.length() < 10) return a.error(101, "课时不存在");
            JsonObject o = a.ok("");
            o.addProperty("beginTime", day.substring(0, 10) + " " + hour.get("begin").getAsString());
            return o;
        });
        // 作业
        api.route(P + "busywork/validationScheduleSameBusywork", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            String scheduleId = p.getOrDefault("scheduleId", "0");
            for (JsonObject b : busyworks(a)) {
                if (!scheduleId.equals("0") && b.get("classesId").getAsString().equals(p.get("classesId"))
                        && b.get("scheduleId").getAsString().equals(scheduleId)) {
                    return a.error(201, "该教案已发布过作业");
                }
            }
            return a.ok("");
        });
        api.route(P + "busywork/saveBusywork", (a, p) -> {
            JsonObject account = a.account(p);
            if (account == null) return a.error(105, "请重新登录");
            JsonObject b = new JsonObject();
            synchronized (a) {
                b.addProperty("id", nextId(a.table("busyworks")));
                b.addProperty("classesId", Integer.parseInt(p.get("classesId")));
                b.add("teacherId", account.get("id"));
                b.addProperty("type", Integer.parseInt(p.get("type")));
                b.addProperty("scheduleId", Integer.parseInt(p.getOrDefault("scheduleId", "0")));
                for (String k : new String[]{"scheduleName", "studentIds", "studentNames", "beginTime", "endTime", "releaseTime", "isPostnow", "isRelease", "classHourId"}) {
                    b.addProperty(k, p.getOrDefault(k, ""));
                }
                b.add("completedStudentIds", new JsonArray());
                b.addProperty("scoresAvg", "0");
                b.addProperty("scoresMax", "0");
                a.table("busyworks").add(b);
            }
            return a.ok(b.get("id"));
        });
        api.route(P + "school/busyworksByClassesIdNew", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            String from = p.getOrDefault("startDate", "");
            String to = p.getOrDefault("endDate", "") + " 23:59:59";
            JsonArray r = new JsonArray();
            for (JsonObject b : busyworks(a)) {
                String begin = b.get("beginTime").getAsString();
                if (b.get("classesId").getAsString().equals(p.get("classesId"))
                        && begin.compareTo(from) >= 0 && begin.compareTo(to) <= 0) {
                    JsonObject row = b.deepCopy();
                    row.addProperty("completionNumber", b.getAsJsonArray("completedStudentIds").size());
                    r.add(row);
                }
            }
            return a.ok(r);
        });
        api.route(P + "busywork/removeBusywork", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject b = a.find("busyworks", "id", p.getOrDefault("busyworkId", ""));
            if (b == null) return a.error(101, "作业不存在");
            synchronized (a) {
                a.table("busyworks").remove(b);
            }
            return a.ok("");
        });
        api.route(P + "busywork/getUnComplete", (a, p) -> {
            JsonObject b = busywork(a, p);
            if (b == null) return a.error(101, "作业不存在");
            List<String> names = new ArrayList<>();
            for (JsonObject s : assigned(a, b)) {
                if (!b.getAsJsonArray("completedStudentIds").contains(s.get("id"))) names.add(s.get("userName").getAsString());
            }
            return a.ok(String.join(",", names));
        });
        api.route(P + "busywork/showErrorStudent", (a, p) -> {
            if (busywork(a, p) == null) return a.error(101, "作业不存在");
            JsonArray r = new JsonArray();
            for (JsonObject e : rows(a, "errorAnswers")) {
                if (e.get("busyworkId").getAsString().equals(p.get("busyworkId"))
                        && e.get("questionId").getAsString().equals(p.getOrDefault("questionId", ""))) {
                    r.add(student(a.find("students", "id", e.get("studentId").getAsString())));
                }
            }
            return a.ok(r);
        });
        // 星级奖励、评语
        api.route(P + "busywork/addPointRecord", (a, p) -> {
            JsonObject b = busywork(a, p);
            if (b == null) return a.error(101, "作业不存在");
            JsonObject r = record(p, "point", "studentId");
            synchronized (a) {
                a.table("pointRecords").add(r);
            }
            return a.ok("");
        });
        api.route(P + "comment/listComment", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            return a.ok(a.table("commentTemplates"));
        });
        // 一键写评语：type 1 全部学生，2 已完成的，3 未完成的
        api.route(P + "busywork/sendCommentByType", (a, p) -> {
            JsonObject b = busywork(a, p);
            if (b == null) return a.error(101, "作业不存在");
            String type = p.getOrDefault("type", "1");
            synchronized (a) {
                for (JsonObject s : assigned(a, b)) {
                    boolean done = b.getAsJsonArray("completedStudentIds").contains(s.get("id"));
                    if (type.equals("1") || (type.equals("2") && done) || (type.equals("3") && !done)) {
                        JsonObject c = record(p, "content");
                        c.add("studentId", s.get("id"));
                        a.table("busyworkComments").add(c);
                    }
                }
            }
            return a.ok("");
        });
        api.route(P + "busywork/sendCommentToStudent", (a, p) -> {
            if (busywork(a, p) == null) return a.error(101, "作业不存在");
            synchronized (a) {
                a.table("busyworkComments").add(record(p, "content", "studentId"));
            }
            return a.ok("");
        });
        // 绘本 (busywork/getBookList) and the book files: BookRoutes
        // 出勤
        api.route(P + "student/modifyAttendance", (a, p) -> setField(a, p, "attendances", "attendanceId", "status", "status"));
        api.route(P + "student/modifyAttendanceAud", (a, p) -> setField(a, p, "attendances", "id", "status", "attendanceStatus"));
        api.route(P + "student/reconFirmation", (a, p) -> setField(a, p, "attendances", "id", "status", "attendanceStatus"));
        api.route(P + "student/deleteAuditionImputation", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject row = a.find("attendances", "id", p.getOrDefault("id", ""));
            if (row == null || !row.get("audition").getAsBoolean()) return a.error(101, "记录不存在");
            synchronized (a) {
                a.table("attendances").remove(row);
            }
            return done(a, "删除成功");
        });
        api.route(P + "student/updateStatusByStudentId", (a, p) -> setField(a, p, "students", "studentId", "status", "status"));
        api.route(P + "student/resetPassword", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject s = a.find("students", "id", p.getOrDefault("studentId", ""));
            if (s == null) return a.error(101, "学生不存在");
            synchronized (a) {
                s.addProperty("password", "123456");
            }
            return done(a, "密码已重置为123456");
        });
        api.route(P + "student/addRegistrationTelephone", (a, p) -> setField(a, p, "students", "studentId", "telephone", "telephone"));
        api.route(P + "comment/saveNotice", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            synchronized (a) {
                a.table("notices").add(record(p, "classesId", "type", "studentIds", "studentNames", "content"));
            }
            return a.ok("");
        });
        // 补课
        api.route(P + "attendance/offlineMakeMissLesson", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject m = a.find("makeTeacherLessons", "id", p.getOrDefault("makeTeacherLessonsId", ""));
            if (m == null) return a.error(101, "缺课记录不存在");
            synchronized (a) {
                for (String k : new String[]{"makeUpDate", "makeUpBeginTime", "makeUpEndTime", "classRoom", "busyworkType", "scheduleIdtemp", "scheduleNametemp"}) {
                    if (p.containsKey(k)) m.addProperty(k, p.get(k));
                }
                m.addProperty("status", 1);
            }
            return a.ok("");
        });
        api.route(P + "attendance/resetButtonHandler", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject m = a.find("makeTeacherLessons", "id", p.getOrDefault("makeTeacherLessonsId", ""));
            if (m == null) return a.error(101, "补课记录不存在");
            synchronized (a) {
                m.addProperty("status", 0);
                for (String k : new String[]{"makeUpDate", "makeUpBeginTime", "makeUpEndTime", "classRoom"}) m.remove(k);
            }
            return done(a, "重置成功");
        });
        api.route(P + "attendance/cancelMakeUps", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            JsonObject m = a.find("makeTeacherLessons", "id", p.getOrDefault("id", ""));
            if (m == null) return a.error(101, "补课记录不存在");
            synchronized (a) {
                m.addProperty("status", -1);
            }
            return a.ok("");
        });
        // 电访提醒
        api.route(P + "contact/remind", (a, p) -> {
            if (a.account(p) == null) return a.error(105, "请重新登录");
            if (a.find("students", "id", p.getOrDefault("studentId", "")) == null) return a.error(101, "学生不存在");
            synchronized (a) {
                a.table("reminds").add(record(p, "studentId", "contactId"));
            }
            return a.ok("");
        });
    }

    static List<JsonObject> rows(SchoolApi a, String table) {
        List<JsonObject> r = new ArrayList<>();
        synchronized (a) {
            for (JsonElement e : a.table(table)) r.add(e.getAsJsonObject());
        }
        return r;
    }

    static List<JsonObject> students(SchoolApi a, String classesId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject s : rows(a, "students")) {
            if (s.get("classesId").getAsString().equals(classesId)) r.add(s);
        }
        return r;
    }

    /** A student as the app reads one: id and userName, without the password. */
    static JsonObject student(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("password");
        return o;
    }

    /** The students a busywork was given to (its studentIds, "401,402,"). */
    static List<JsonObject> assigned(SchoolApi a, JsonObject b) {
        List<String> ids = Arrays.asList(b.get("studentIds").getAsString().split(","));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject s : rows(a, "students")) {
            if (ids.contains(s.get("id").getAsString())) r.add(s);
        }
        return r;
    }

    static JsonObject busywork(SchoolApi a, Map<String, String> p) {
        if (a.account(p) == null) return null;
        busyworks(a);
        return a.find("busyworks", "id", p.getOrDefault("busyworkId", ""));
    }

    /** The busyworks, with times given as minutes from now turned into dates the first time. */
    static List<JsonObject> busyworks(SchoolApi a) {
        List<JsonObject> r = rows(a, "busyworks");
        synchronized (a) {
            for (JsonObject b : r) {
                if (!b.has("beginTime")) {
                    long now = System.currentTimeMillis();
                    b.addProperty("beginTime", seconds(new Date(now + 60_000L * b.get("beginOffsetMinutes").getAsLong())));
                    b.addProperty("endTime", seconds(new Date(now + 60_000L * b.get("endOffsetMinutes").getAsLong())));
                }
            }
        }
        return r;
    }

    static Object setField(SchoolApi a, Map<String, String> p, String table, String idParam, String field, String valueParam) {
        if (a.account(p) == null) return a.error(105, "请重新登录");
        JsonObject row = a.find(table, "id", p.getOrDefault(idParam, ""));
        if (row == null) return a.error(101, "记录不存在");
        synchronized (a) {
            String v = p.getOrDefault(valueParam, "");
            if (v.matches("-?\\d+")) row.addProperty(field, Integer.parseInt(v));
            else row.addProperty(field, v);
        }
        return done(a, "修改成功");
    }

    /** A new row of the posted fields (those given), with the busyworkId when there is one. */
    static JsonObject record(Map<String, String> p, String... fields) {
        JsonObject r = new JsonObject();
        if (p.containsKey("busyworkId")) r.addProperty("busyworkId", Integer.parseInt(p.get("busyworkId")));
        for (String k : fields) {
            if (p.containsKey(k)) r.addProperty(k, p.get(k));
        }
        return r;
    }

    static JsonObject done(SchoolApi a, String message) {
        JsonObject o = a.ok("");
        o.addProperty("message", message);
        return o;
    }

    static int nextId(JsonArray table) {
        int id = 1;
        for (JsonElement e : table) id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
        return id;
    }

    static void setTime(Calendar c, String hhmm) {
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    static String endOf(Calendar begin) {
        Calendar end = (Calendar) begin.clone();
        end.add(Calendar.DATE, 7);
        setTime(end, "23:59");
        return minutes(end.getTime());
    }

    static String minutes(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    static String seconds(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }
}
