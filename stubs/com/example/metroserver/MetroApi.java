/*
 * Part of the stand-in for the app's servers (see MetroServer): the endpoints on
 * http://api.metro.example/api/ that the app calls, the download it names on downloads.example,
 * AMap's weather answer and the holiday service's work-day answer. Replies are computed from the
 * request, the city data in metro-data.json and the state kept in memory (accounts, reminders,
 * feedback, conversations, switches, events, campaign answers).
 */
package com.example.metroserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class MetroApi {
    static final String API_HOST = "api.metro.example";
    static final String DOWNLOAD_HOST = "downloads.example";
    static final String WEATHER_HOST = "restapi.amap.com";
    static final String HOLIDAY_HOST = "www.api.goseek.cn";
    private static final String DATA_FILE = "metro-data.json";
    private static final String DATA_PATH = "stubs/com/example/metroserver/" + DATA_FILE;
    private static final String JSON = "application/json; charset=utf-8";
    private static final int OK = 200;
    private static final int NOT_FOUND = 404;
    private static final int LIMIT = 403;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final JsonObject data;
    private final JsonObject city;
    private final Timetable timetable;
    private final Gson gson = new Gson();
    private volatile Clock clock = Clock.systemDefaultZone();

    private final Map<String, JsonObject> accountsByOpenId = new LinkedHashMap<>();
    private final Map<String, JsonObject> accountsById = new LinkedHashMap<>();
    private int nextAcctId;
    private final Map<Integer, JsonObject> reminders = new LinkedHashMap<>();
    private int nextReminderId = 1;
    private final Map<Integer, JsonObject> suggestions = new LinkedHashMap<>();
    private int nextSuggestionId = 1;
    private final List<JsonObject> messages = new ArrayList<>();
    private int nextMessageId = 1;
    private final Map<Integer, JsonObject> switches = new LinkedHashMap<>();
    private int nextSwitchId = 1;
    /** Per account, the awards given, keyed by activity, type and extra. */
    private final Map<String, Map<String, Integer>> awards = new LinkedHashMap<>();
    private final List<JsonObject> accuracyFeedback = new ArrayList<>();
    private final List<JsonObject> arrivalReports = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();

    /** A request the server cannot answer: HTTP 400 with resultDesc. */
    private static class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static class Part {
        String name;
        String filename;
        byte[] content;

        String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    MetroApi(JsonObject data) {
        this.data = data;
        this.city = data.getAsJsonObject("city");
        this.timetable = new Timetable(data);
        this.nextAcctId = data.getAsJsonObject("account").get("firstAcctId").getAsInt();
    }

    void setClock(Clock clock) {
        this.clock = clock;
    }

    /** Makes versionCode the newest version, as a new release would; its file is named after it. */
    synchronized void setNewestVersion(int versionCode) {
        JsonObject app = data.getAsJsonObject("app");
        JsonObject newest = app.getAsJsonObject("newestVersion");
        String versionName = String.format(Locale.ROOT, "0.0.9.%04d", versionCode);
        newest.addProperty("versionCode", versionCode);
        newest.addProperty("versionName", versionName);
        newest.addProperty("file", app.get("appName").getAsString() + "-" + versionName + ".apk");
    }

    /**
     * The city data: a class path resource beside this class, else the file in the project's
     * stubs folder, looked for from the working folder and from the folder the classes came from.
     */
    static JsonObject loadData() throws IOException {
        InputStream resource = MetroApi.class.getResourceAsStream(DATA_FILE);
        if (resource != null) {
            try (Reader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        List<File> roots = new ArrayList<>();
        roots.add(new File(System.getProperty("user.dir")));
        try {
            URL location = MetroApi.class.getProtectionDomain().getCodeSource().getLocation();
            roots.add(new File(location.toURI()));
        } catch (Exception e) {
            // No code source: only the working folder is searched.
        }
        for (File root : roots) {
            for (File dir = root.getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File file = new File(dir, DATA_PATH);
                if (file.isFile()) {
                    return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        }
        throw new IOException(DATA_PATH + " not found");
    }

    synchronized MetroServer.Response handle(MetroServer.Request r) {
        try {
            switch (r.host) {
                case API_HOST:
                    return api(r);
                case DOWNLOAD_HOST:
                    return download(r);
                case WEATHER_HOST:
                    return "/v3/weather/weatherInfo".equals(r.path) ? weather(r) : notFound(r);
                case HOLIDAY_HOST:
                    return "/Tools/holiday".equals(r.path) ? holiday(r) : notFound(r);
                default:
                    return notFound(r);
            }
        } catch (BadRequest e) {
            JsonObject body = new JsonObject();
            body.addProperty("resultCode", 400);
            body.addProperty("resultDesc", e.getMessage());
            return json(400, body);
        }
    }

    private MetroServer.Response api(MetroServer.Request r) {
        String route = r.method + " " + r.path;
        switch (route) {
            case "POST /api/metro/v1/useraddtip/add":
                return addReminder(r);
            case "POST /api/metro/v1/useraddtip/update":
                return updateReminder(r);
            case "POST /api/metro/v1/useraddtip/delete":
                return deleteReminder(r);
            case "GET /api/metro/v1/useraddtip/query":
                return queryReminders(r);
            case "GET /api/metro/v1/station/fuzzStationName":
                return searchStations(r);
            case "GET /api/metro/v1/line/findLineByCityId":
                return lines(r);
            case "GET /api/metro/v1/timetable/queryTimeTable":
                return timetable(r);
            case "GET /api/metro/v1/exit/queryExitInfoByStationId":
                return exits(r);
            case "GET /api/metro/v1/facilities/queryFacilities":
                return facilities(r);
            case "GET /api/metro/v1/station/initRunning":
                return initRunning(r);
            case "POST /api/metro/v1/station/running":
                return running(r);
            case "POST /api/metro/v1/station/arrive":
                return arrive(r);
            case "POST /api/metro/v1/station/feedback":
                return accuracyFeedback(r);
            case "GET /api/metro/v1/city/queryCityByCityName":
                return cityByName(r);
            case "GET /metro/v1/metroTips/queryStationInfoByStationName":
                return stationByName(r);
            case "GET /api/stormcommon/v1/servertime":
                return new MetroServer.Response(OK, "text/plain; charset=utf-8",
                        String.valueOf(clock.millis() / 1000).getBytes(StandardCharsets.UTF_8));
            case "POST /api/stormacct/v1/acct/syncacct":
                return syncAccount(r);
            case "GET /api/stormcommon/v1/activity/queryBanner":
                return banners(r);
            case "GET /api/stormcommon/v1/activity/queryActivities":
                return activities();
            case "GET /api/stormcommon/v1/activity/judgementShowQuestionnaire":
                return questionnaire(r);
            case "GET /api/stormcommon/v1/activity/judgementAward":
                return award(r);
            case "POST /api/stormcommon/v1/version/saveSuggestions":
                return saveSuggestion(r);
            case "GET /api/stormcommon/v1/version/suggestion":
                return suggestionHistory(r);
            case "DELETE /api/stormcommon/v1/version/suggestion":
                return deleteSuggestion(r);
            case "POST /api/stormcommon/v1/suggestion/conversation":
                return sendMessage(r);
            case "GET /api/stormcommon/v1/suggestion/conversation":
                return conversation(r);
            case "GET /api/stormcommon/v1/version/update":
                return update(r);
            case "GET /api/v1/user/querySwitchInfo":
                return querySwitches(r);
            case "POST /api/v1/user/updateSwitchInfo":
                return updateSwitches(r);
            case "POST /api/statservice/v1/event":
                return uploadEvents(r);
            case "GET /api/v1/metroTips/getExitAndBuilding":
                return exitsAndBuildings(r);
            default:
                if (("GET".equals(r.method) || "HEAD".equals(r.method)) && r.path.startsWith("/static/")) {
                    return image(r);
                }
                return notFound(r);
        }
    }

    // ---------------------------------------------------------------- reminders (useraddtip)

    private MetroServer.Response addReminder(MetroServer.Request r) {
        JsonObject body = body(r);
        String acctId = text(body, "acctId");
        if (!accountsById.containsKey(acctId)) {
            return result(NOT_FOUND, "账号不存在", new JsonObject());
        }
        Timetable.Station station = timetable.station(number(body, "remindStationId", 0));
        if (station == null) {
            return result(NOT_FOUND, "站点不存在", new JsonObject());
        }
        JsonObject limits = data.getAsJsonObject("reminders");
        if (remindersOf(acctId).size() >= limits.get("max").getAsInt()) {
            return result(LIMIT, limits.get("maxText").getAsString(), new JsonObject());
        }
        JsonObject reminder = new JsonObject();
        reminder.addProperty("id", nextReminderId++);
        reminder.addProperty("acctId", Integer.parseInt(acctId));
        reminder.addProperty("remindStationId", station.id);
        reminder.addProperty("stationName", station.name);
        reminder.addProperty("enable", number(body, "enable", 1));
        copyReminderFields(body, reminder);
        reminders.put(reminder.get("id").getAsInt(), reminder);
        return result(OK, "添加成功", "data", reminder.deepCopy());
    }

    private MetroServer.Response updateReminder(MetroServer.Request r) {
        JsonObject body = body(r);
        JsonObject reminder = reminders.get(number(body, "id", -1));
        if (reminder == null) {
            return result(NOT_FOUND, "提醒不存在", new JsonObject());
        }
        if (body.has("enable")) {
            reminder.addProperty("enable", number(body, "enable", 1));
        }
        copyReminderFields(body, reminder);
        return result(OK, "修改成功", "data", reminder.deepCopy());
    }

    /**
     * Takes the remind mode from the request (a field left out keeps its value); an enabled
     * only-today reminder is for the day of the request.
     */
    private void copyReminderFields(JsonObject body, JsonObject reminder) {
        for (String key : new String[]{"remindMethod", "isOnlyToday", "isOnlyWorkDay"}) {
            if (body.has(key) || !reminder.has(key)) {
                reminder.addProperty(key, number(body, key, 0));
            }
        }
        if (body.has("customRemindWeekDay") || !reminder.has("customRemindWeekDay")) {
            String weekDays = text(body, "customRemindWeekDay");
            reminder.addProperty("customRemindWeekDay", weekDays == null ? "" : weekDays);
        }
        if (reminder.get("isOnlyToday").getAsInt() == 1 && reminder.get("enable").getAsInt() == 1) {
            reminder.addProperty("onlyDay", LocalDate.now(clock).format(DAY));
        } else if (reminder.get("isOnlyToday").getAsInt() != 1) {
            reminder.remove("onlyDay");
        }
    }

    private MetroServer.Response deleteReminder(MetroServer.Request r) {
        int id = intParam(r, "id");
        if (reminders.remove(id) == null) {
            return result(NOT_FOUND, "提醒不存在", new JsonObject());
        }
        return result(OK, "删除成功", new JsonObject());
    }

    private MetroServer.Response queryReminders(MetroServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject reminder : remindersOf(param(r, "acctId"))) {
            list.add(reminder.deepCopy());
        }
        return result(OK, "成功", "data", list);
    }

    private List<JsonObject> remindersOf(String acctId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject reminder : reminders.values()) {
            if (reminder.get("acctId").getAsString().equals(acctId)) {
                list.add(reminder);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- stations, lines, timetables

    private MetroServer.Response searchStations(MetroServer.Request r) {
        String name = param(r, "searchName").trim().toLowerCase(Locale.ROOT);
        JsonObject response = new JsonObject();
        JsonArray list = new JsonArray();
        response.add("data", list);
        if (!isCity(r, "cityId")) {
            return result(NOT_FOUND, "城市不存在", response);
        }
        for (Timetable.Station station : timetable.stations.values()) {
            if (!name.isEmpty() && (station.name.contains(name) || station.pinyin.contains(name))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", station.id);
                item.addProperty("stationName", station.name);
                JsonArray lines = new JsonArray();
                for (Timetable.Line line : station.lines) {
                    JsonObject lineItem = new JsonObject();
                    lineItem.addProperty("id", line.id);
                    lineItem.addProperty("line", line.name);
                    lineItem.addProperty("alias", line.alias);
                    lineItem.addProperty("color", line.color);
                    lines.add(lineItem);
                }
                item.add("lineEntityList", lines);
                list.add(item);
            }
        }
        return result(OK, "成功", response);
    }

    private MetroServer.Response lines(MetroServer.Request r) {
        JsonObject response = new JsonObject();
        JsonArray list = new JsonArray();
        response.add("data", list);
        if (!isCity(r, "cityId")) {
            return result(NOT_FOUND, "城市不存在", response);
        }
        for (Timetable.Line line : timetable.lines) {
            list.add(lineJson(line));
        }
        return result(OK, "成功", response);
    }

    private static JsonObject lineJson(Timetable.Line line) {
        JsonObject item = new JsonObject();
        item.addProperty("id", line.id);
        item.addProperty("line", line.name);
        item.addProperty("alias", line.alias);
        item.addProperty("color", line.color);
        return item;
    }

    /**
     * First and last trains per direction: every station of a line (stationId 0), or one station on
     * one line or on all its lines (lineId 0).
     */
    private MetroServer.Response timetable(MetroServer.Request r) {
        int lineId = intParam(r, "lineId");
        int stationId = intParam(r, "stationId");
        JsonObject response = new JsonObject();
        JsonArray direct = new JsonArray();
        response.add("direct", direct);
        if (!isCity(r, "cityId")) {
            return result(NOT_FOUND, "城市不存在", response);
        }
        for (Timetable.Line line : timetable.lines) {
            if (lineId != 0 && line.id != lineId) {
                continue;
            }
            for (Timetable.Direction direction : line.directions) {
                JsonArray rows = new JsonArray();
                for (int i = 0; i < direction.order.length; i++) {
                    if (stationId != 0 && direction.order[i] != stationId) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("stationId", direction.order[i]);
                    row.addProperty("stationName", timetable.station(direction.order[i]).name);
                    row.addProperty("first", Timetable.firstTime(direction, i));
                    row.addProperty("last", Timetable.lastTime(direction, i));
                    rows.add(row);
                }
                if (rows.size() == 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("lineId", line.id);
                item.addProperty("line", line.name);
                item.addProperty("direction", direction.direction);
                item.addProperty("destStationName", timetable.terminalName(direction));
                item.add("timetable", rows);
                direct.add(item);
            }
        }
        if (direct.size() == 0) {
            return result(NOT_FOUND, "没有时刻表", response);
        }
        return result(OK, "成功", response);
    }

    private MetroServer.Response exits(MetroServer.Request r) {
        Timetable.Station station = timetable.station(intParam(r, "stationId"));
        JsonObject response = new JsonObject();
        JsonArray list = new JsonArray();
        response.add("data", list);
        if (station == null) {
            return result(NOT_FOUND, "站点不存在", response);
        }
        for (JsonElement element : station.json.getAsJsonArray("exits")) {
            JsonObject exit = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("exitNum", exit.get("exitNum").getAsString());
            JsonArray buildings = new JsonArray();
            for (JsonElement building : exit.getAsJsonArray("buildings")) {
                JsonObject b = new JsonObject();
                b.addProperty("building", building.getAsString());
                buildings.add(b);
            }
            item.add("stationExitBuildingEntityList", buildings);
            list.add(item);
        }
        return result(OK, "成功", response);
    }

    private MetroServer.Response exitsAndBuildings(MetroServer.Request r) {
        Timetable.Station station = timetable.station(intParam(r, "stationId"));
        if (station == null) {
            return result(NOT_FOUND, "站点不存在", new JsonObject());
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("id", station.id);
        entity.addProperty("stationName", station.name);
        JsonArray exitList = new JsonArray();
        int exitId = 1;
        for (JsonElement element : station.json.getAsJsonArray("exits")) {
            JsonObject exit = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", station.id * 100 + exitId++);
            item.addProperty("exitNum", exit.get("exitNum").getAsString());
            item.addProperty("stationId", String.valueOf(station.id));
            JsonArray buildList = new JsonArray();
            for (JsonElement building : exit.getAsJsonArray("buildings")) {
                JsonObject b = new JsonObject();
                b.addProperty("building", building.getAsString());
                buildList.add(b);
            }
            item.add("buildList", buildList);
            exitList.add(item);
        }
        entity.add("exitList", exitList);
        return result(OK, "成功", "data", entity);
    }

    private MetroServer.Response facilities(MetroServer.Request r) {
        Timetable.Station station = timetable.station(intParam(r, "stationId"));
        if (station == null) {
            return result(NOT_FOUND, "站点不存在", new JsonObject());
        }
        JsonObject response = new JsonObject();
        JsonObject facilities = station.json.getAsJsonObject("facilities").deepCopy();
        facilities.addProperty("stationId", station.id);
        response.add("data", facilities);
        return result(OK, "成功", response);
    }

    /** Every line at the station, each with both directions and their next trains. */
    private MetroServer.Response initRunning(MetroServer.Request r) {
        Timetable.Station station = timetable.station(intParam(r, "stationId"));
        JsonObject response = new JsonObject();
        JsonArray list = new JsonArray();
        response.add("data", list);
        if (station == null) {
            return result(NOT_FOUND, "站点不存在", response);
        }
        for (Timetable.Line line : station.lines) {
            JsonObject item = lineJson(line);
            item.remove("id");
            item.addProperty("lineId", line.id);
            JsonArray directions = new JsonArray();
            for (Timetable.Direction direction : line.directions) {
                directions.add(running(direction, station.id));
            }
            item.add("lineDirections", directions);
            list.add(item);
        }
        return result(OK, "成功", response);
    }

    /** One direction of one line at the station; a direction the line lacks means its first one. */
    private MetroServer.Response running(MetroServer.Request r) {
        JsonObject body = body(r);
        Timetable.Line line = timetable.line(number(body, "lineId", 0));
        int stationId = number(body, "stationId", 0);
        if (line == null || timetable.station(stationId) == null || !timetable.station(stationId).lines.contains(line)) {
            return result(NOT_FOUND, "线路或站点不存在", new JsonObject());
        }
        String wanted = text(body, "direction");
        Timetable.Direction direction = line.directions.get(0);
        for (Timetable.Direction d : line.directions) {
            if (d.direction.equals(wanted)) {
                direction = d;
            }
        }
        JsonObject item = running(direction, stationId);
        item.addProperty("lineId", line.id);
        return result(OK, "成功", "data", item);
    }

    private JsonObject running(Timetable.Direction direction, int stationId) {
        long now = clock.millis() / 1000;
        int index = direction.indexOf(stationId);
        JsonObject item = new JsonObject();
        item.addProperty("direction", direction.direction);
        item.addProperty("firstStationName", timetable.firstStationName(direction));
        item.addProperty("directionStationName", timetable.terminalName(direction));
        item.addProperty("startTime", Timetable.firstTime(direction, index));
        item.addProperty("endTime", Timetable.lastTime(direction, index));
        JsonArray near = new JsonArray();
        for (Timetable.Train train : Timetable.nextTrains(direction, index, now, clock.getZone(), 3)) {
            JsonObject t = new JsonObject();
            t.addProperty("stationName", timetable.station(direction.order[train.positionAt(now)]).name);
            t.addProperty("directionStationName", timetable.terminalName(direction));
            t.addProperty("arriveStationTime", train.arrivalAt(index) - now);
            t.addProperty("trainSeqFlag", train.last ? 1 : 0);
            t.addProperty("trainSeq", train.code(clock.getZone()));
            near.add(t);
        }
        item.add("nearStationList", near);
        JsonArray stations = new JsonArray();
        for (int i = 0; i < direction.order.length; i++) {
            Timetable.Station station = timetable.station(direction.order[i]);
            JsonObject s = new JsonObject();
            s.addProperty("stationId", station.id);
            s.addProperty("stationName", station.name);
            s.addProperty("isExchange", station.lines.size() > 1 ? 1 : 0);
            s.addProperty("order", i + 1);
            List<Timetable.Train> next = Timetable.nextTrains(direction, i, now, clock.getZone(), 1);
            s.addProperty("trainSeq", next.isEmpty() ? "" : next.get(0).code(clock.getZone()));
            s.addProperty("arriveStationTime", next.isEmpty() ? 0 : next.get(0).arrivalAt(i) - now);
            stations.add(s);
        }
        item.add("stationList", stations);
        return item;
    }

    /**
     * An arrival report: the train of the reported line and direction (from the station before)
     * that is due at the station nearest the reported time, with the next station and its time.
     */
    private MetroServer.Response arrive(MetroServer.Request r) {
        JsonObject body = body(r);
        JsonObject report = body.deepCopy();
        report.addProperty("receivedAt", LocalDateTime.now(clock).format(TIME));
        arrivalReports.add(report);
        Timetable.Station station = timetable.station(number(body, "stationId", 0));
        Timetable.Station before = timetable.station(number(body, "beforeStationId", 0));
        if (station == null || before == null || station == before) {
            return result(NOT_FOUND, "站点不存在", new JsonObject());
        }
        Timetable.Line line = timetable.line(number(body, "lineId", 0));
        if (line == null || !station.lines.contains(line) || !before.lines.contains(line)) {
            line = null;
            for (Timetable.Line l : station.lines) {
                if (before.lines.contains(l)) {
                    line = l;
                }
            }
        }
        if (line == null) {
            return result(NOT_FOUND, "两站不在同一线路", new JsonObject());
        }
        Timetable.Direction direction = null;
        for (Timetable.Direction d : line.directions) {
            if (d.indexOf(before.id) < d.indexOf(station.id)) {
                direction = d;
            }
        }
        if (direction == null) {
            return result(NOT_FOUND, "线路没有该方向", new JsonObject());
        }
        int index = direction.indexOf(station.id);
        long arriveTime = number(body, "arriveTime", 0);
        if (arriveTime <= 0) {
            arriveTime = clock.millis() / 1000;
        }
        Timetable.Train train = Timetable.trainAt(direction, index, arriveTime, clock.getZone());
        JsonObject info = new JsonObject();
        info.addProperty("vtCode", train.code(clock.getZone()));
        info.addProperty("stationId", station.id);
        info.addProperty("arriveTime", train.arrivalAt(index));
        boolean terminal = index == direction.order.length - 1;
        info.addProperty("nextStationId", terminal ? 0 : direction.order[index + 1]);
        info.addProperty("nextStationArriveAt", terminal ? 0 : train.arrivalAt(index + 1));
        report.addProperty("vtCodeAnswered", info.get("vtCode").getAsString());
        return result(OK, "成功", "data", info);
    }

    private MetroServer.Response accuracyFeedback(MetroServer.Request r) {
        JsonObject feedback = body(r).deepCopy();
        if (!feedback.has("stationId") || !feedback.has("feedback")) {
            throw new BadRequest("缺少站点或反馈内容");
        }
        feedback.addProperty("receivedAt", LocalDateTime.now(clock).format(TIME));
        accuracyFeedback.add(feedback);
        return result(OK, "反馈成功", new JsonObject());
    }

    private MetroServer.Response cityByName(MetroServer.Request r) {
        String name = param(r, "cityName");
        String adCode = r.query.containsKey("adCode") ? r.query.get("adCode") : "";
        String shortName = city.get("shortName").getAsString();
        String cityAdCode = city.get("adCode").getAsString();
        boolean byName = name.equals(city.get("name").getAsString()) || name.equals(shortName);
        boolean byAdCode = adCode.length() == 6 && adCode.substring(0, 4).equals(cityAdCode.substring(0, 4));
        if (!byName && !byAdCode) {
            return result(NOT_FOUND, "该城市暂未开通", new JsonObject());
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", city.get("id").getAsInt());
        item.addProperty("city", city.get("name").getAsString());
        item.addProperty("cityCode", city.get("cityCode").getAsString());
        item.addProperty("adCode", cityAdCode);
        JsonObject response = new JsonObject();
        response.add("data", item);
        JsonObject live = weatherOf(cityAdCode);
        if (live != null) {
            JsonObject weather = new JsonObject();
            weather.addProperty("weather", live.get("weather").getAsString());
            weather.addProperty("temperature", live.get("temperature").getAsString());
            response.add("weather", weather);
        }
        return result(OK, "成功", response);
    }

    /** A station by name with the first and last train of each direction that leaves it. */
    private MetroServer.Response stationByName(MetroServer.Request r) {
        String name = param(r, "stationName");
        String cityName = r.query.containsKey("city") ? r.query.get("city") : "";
        if (!cityName.isEmpty() && !cityName.equals(city.get("name").getAsString())
                && !cityName.equals(city.get("shortName").getAsString())) {
            return result(NOT_FOUND, "城市不存在", new JsonObject());
        }
        Timetable.Station station = null;
        for (Timetable.Station s : timetable.stations.values()) {
            if (s.name.equals(name) || (s.name + "站").equals(name)) {
                station = s;
            }
        }
        if (station == null) {
            return result(NOT_FOUND, "站点不存在", new JsonObject());
        }
        JsonObject item = new JsonObject();
        item.addProperty("stationId", station.id);
        item.addProperty("stationName", station.name);
        JsonArray lineList = new JsonArray();
        for (Timetable.Line line : station.lines) {
            JsonObject l = new JsonObject();
            l.addProperty("lineId", line.id);
            l.addProperty("line", line.name);
            l.addProperty("color", line.color);
            JsonObject schedule = new JsonObject();
            String[] keys = {"forwordDirection", "oppositeDirection"};
            for (int i = 0; i < line.directions.size() && i < keys.length; i++) {
                Timetable.Direction direction = line.directions.get(i);
                int index = direction.indexOf(station.id);
                boolean terminal = index == direction.order.length - 1;
                schedule.addProperty(keys[i], terminal ? "" : timetable.terminalName(direction)
                        + "(" + Timetable.firstTime(direction, index) + "-" + Timetable.lastTime(direction, index) + ")");
            }
            l.add("stationLineSchedule", schedule);
            lineList.add(l);
        }
        item.add("lineList", lineList);
        return result(OK, "成功", "station", item);
    }

    // ---------------------------------------------------------------- accounts and switches

    /** Finds the account by openId (the device id when there is none), or opens one. */
    private MetroServer.Response syncAccount(MetroServer.Request r) {
        JsonObject body = body(r);
        String openId = text(body, "openId");
        if (openId == null || openId.isEmpty()) {
            openId = text(body, "deviceId");
        }
        if (openId == null || openId.isEmpty()) {
            throw new BadRequest("openId为空");
        }
        JsonObject account = accountsByOpenId.get(openId);
        if (account == null) {
            int id = nextAcctId++;
            account = new JsonObject();
            account.addProperty("acctId", String.valueOf(id));
            account.addProperty("acctCd", String.format(Locale.ROOT, "NJ%08d", id));
            account.addProperty("openId", openId);
            account.add("userGroup", data.getAsJsonObject("account").getAsJsonArray("userGroup").deepCopy());
            accountsByOpenId.put(openId, account);
            accountsById.put(String.valueOf(id), account);
        }
        String deviceToken = text(body, "deviceToken");
        if (deviceToken != null && !deviceToken.isEmpty()) {
            account.addProperty("deviceToken", deviceToken);
        }
        String deviceId = text(body, "deviceId");
        if (deviceId != null) {
            account.addProperty("deviceId", deviceId);
        }
        return result(OK, "同步成功", account.deepCopy());
    }

    private MetroServer.Response querySwitches(MetroServer.Request r) {
        String acctId = param(r, "acctId");
        JsonObject setting = null;
        for (JsonObject s : switches.values()) {
            if (s.get("acctId").getAsString().equals(acctId)) {
                setting = s;
            }
        }
        if (setting == null) {
            setting = data.getAsJsonObject("account").getAsJsonObject("switches").deepCopy();
            setting.addProperty("id", nextSwitchId++);
            setting.addProperty("acctId", acctId);
            switches.put(setting.get("id").getAsInt(), setting);
        }
        return result(OK, "成功", "userSetting", setting.deepCopy());
    }

    private MetroServer.Response updateSwitches(MetroServer.Request r) {
        JsonObject body = body(r);
        JsonObject setting = switches.get(number(body, "id", -1));
        if (setting == null) {
            return result(NOT_FOUND, "设置不存在", new JsonObject());
        }
        for (String key : new String[]{"isShowMetroTrend", "isShowFrequentStation", "isRemindExchangeStation"}) {
            if (body.has(key)) {
                setting.addProperty(key, number(body, key, 0));
            }
        }
        for (String key : new String[]{"deviceId", "androidId"}) {
            if (text(body, key) != null) {
                setting.addProperty(key, text(body, key));
            }
        }
        return result(OK, "修改成功", "userSetting", setting.deepCopy());
    }

    // ---------------------------------------------------------------- campaign

    private MetroServer.Response banners(MetroServer.Request r) {
        int type = intParam(r, "type");
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            if (banner.get("type").getAsInt() != type) {
                continue;
            }
            int id = banner.get("id").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("type", type);
            item.addProperty("title", banner.get("title").getAsString());
            item.addProperty("imageUrl", "http://" + API_HOST + "/static/banner/" + id + ".png");
            item.addProperty("activityUrl", banner.get("activityColor").getAsString().isEmpty() ? ""
                    : "http://" + API_HOST + "/static/activity/" + id + ".png");
            list.add(item);
        }
        return result(OK, "成功", "data", list);
    }

    private MetroServer.Response activities() {
        JsonArray list = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("activities")) {
            JsonObject activity = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", activity.get("id").getAsInt());
            item.addProperty("name", activity.get("name").getAsString());
            list.add(item);
        }
        return result(OK, "成功", "data", list);
    }

    /** Shown until the account has been given the questionnaire's award. */
    private MetroServer.Response questionnaire(MetroServer.Request r) {
        int activityId = intParam(r, "activityId");
        String acctId = param(r, "acctId");
        JsonObject activity = activity(activityId);
        if (activity == null || !accountsById.containsKey(acctId)) {
            return result(NOT_FOUND, "活动或账号不存在", new JsonObject());
        }
        int type = activity.get("questionnaireType").getAsInt();
        boolean answered = false;
        for (String key : awardsOf(acctId).keySet()) {
            if (key.startsWith(activityId + ":" + type + ":")) {
                answered = true;
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("activityId", activityId);
        response.addProperty("acctId", acctId);
        response.addProperty("isShow", answered ? 0 : 1);
        return result(OK, "成功", response);
    }

    /**
     * Gives the award of the type once per account (once per extra, e.g. per station, for types
     * that need one) and answers the account's total for the activity.
     */
    private MetroServer.Response award(MetroServer.Request r) {
        int activityId = intParam(r, "activityId");
        String acctId = param(r, "acctId");
        int type = intParam(r, "type");
        int extra = intParam(r, "extra");
        JsonObject activity = activity(activityId);
        if (activity == null || !accountsById.containsKey(acctId)) {
            return result(NOT_FOUND, "活动或账号不存在", new JsonObject());
        }
        Map<String, Integer> given = awardsOf(acctId);
        for (JsonElement element : activity.getAsJsonArray("awards")) {
            JsonObject rule = element.getAsJsonObject();
            if (rule.get("type").getAsInt() != type) {
                continue;
            }
            boolean needsExtra = rule.get("needsExtra").getAsBoolean();
            if (needsExtra && extra == -1) {
                continue;
            }
            String key = activityId + ":" + type + ":" + (needsExtra ? String.valueOf(extra) : "");
            if (!given.containsKey(key)) {
                given.put(key, rule.get("amount").getAsInt());
            }
        }
        int number = 0;
        for (Map.Entry<String, Integer> entry : given.entrySet()) {
            if (entry.getKey().startsWith(activityId + ":")) {
                number += entry.getValue();
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("activityId", activityId);
        response.addProperty("acctId", acctId);
        response.addProperty("type", type);
        response.addProperty("number", number);
        return result(OK, "成功", response);
    }

    private Map<String, Integer> awardsOf(String acctId) {
        Map<String, Integer> given = awards.get(acctId);
        if (given == null) {
            given = new LinkedHashMap<>();
            awards.put(acctId, given);
        }
        return given;
    }

    private JsonObject activity(int id) {
        for (JsonElement element : data.getAsJsonArray("activities")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The banner and campaign pictures: plain images in the data's colours. */
    private MetroServer.Response image(MetroServer.Request r) {
        String[] parts = r.path.split("/");
        if (parts.length == 4 && parts[3].endsWith(".png")) {
            String id = parts[3].substring(0, parts[3].length() - 4);
            for (JsonElement element : data.getAsJsonArray("banners")) {
                JsonObject banner = element.getAsJsonObject();
                if (!banner.get("id").getAsString().equals(id)) {
                    continue;
                }
                if ("banner".equals(parts[2])) {
                    return new MetroServer.Response(OK, "image/png", png(750, 300, banner.get("color").getAsString()));
                }
                if ("activity".equals(parts[2]) && !banner.get("activityColor").getAsString().isEmpty()) {
                    return new MetroServer.Response(OK, "image/png", png(750, 1200, banner.get("activityColor").getAsString()));
                }
            }
        }
        return notFound(r);
    }

    // ---------------------------------------------------------------- feedback and conversations

    private MetroServer.Response saveSuggestion(MetroServer.Request r) {
        Map<String, Part> parts = multipart(r);
        String acctId = parts.containsKey("acctId") ? parts.get("acctId").text() : "";
        String content = parts.containsKey("content") ? parts.get("content").text() : "";
        if (acctId.isEmpty()) {
            throw new BadRequest("acctId为空");
        }
        JsonObject suggestion = new JsonObject();
        int id = nextSuggestionId++;
        suggestion.addProperty("id", id);
        suggestion.addProperty("acctId", acctId);
        suggestion.addProperty("content", content);
        for (String name : new String[]{"appName", "channel", "contactWay"}) {
            suggestion.addProperty(name, parts.containsKey(name) ? parts.get(name).text() : "");
        }
        Part file = parts.get("file");
        if (file != null) {
            suggestion.addProperty("fileName", file.filename);
            suggestion.addProperty("fileSize", file.content.length);
        }
        suggestion.addProperty("gmtCreate", LocalDateTime.now(clock).format(TIME));
        suggestions.put(id, suggestion);
        addMessage(id, acctId, 0, 0, content);
        JsonObject response = new JsonObject();
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        response.add("data", item);
        return result(OK, "提交成功", response);
    }

    private MetroServer.Response suggestionHistory(MetroServer.Request r) {
        String acctId = param(r, "acctId");
        param(r, "appCode");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject suggestion : suggestions.values()) {
            if (suggestion.get("acctId").getAsString().equals(acctId)) {
                mine.add(0, suggestion);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject suggestion : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("id", suggestion.get("id").getAsInt());
            item.addProperty("content", suggestion.get("content").getAsString());
            item.addProperty("contactWay", suggestion.get("contactWay").getAsString());
            item.addProperty("gmtCreate", suggestion.get("gmtCreate").getAsString());
            String reply = null;
            for (JsonObject message : messagesOf(suggestion.get("id").getAsInt())) {
                if (message.get("role").getAsInt() == 1) {
                    reply = message.get("content").getAsString();
                }
            }
            if (reply != null) {
                item.addProperty("reply", reply);
            }
            list.add(item);
        }
        return result(OK, "成功", "data", list);
    }

    private MetroServer.Response deleteSuggestion(MetroServer.Request r) {
        int id = intParam(r, "id");
        if (suggestions.remove(id) == null) {
            return result(NOT_FOUND, "反馈不存在", new JsonObject());
        }
        messages.removeIf(message -> message.get("suggestionId").getAsInt() == id);
        return result(OK, "删除成功", new JsonObject());
    }

    private MetroServer.Response sendMessage(MetroServer.Request r) {
        Map<String, Part> parts = multipart(r);
        int suggestionId;
        try {
            suggestionId = Integer.parseInt(parts.containsKey("suggestionId") ? parts.get("suggestionId").text().trim() : "");
        } catch (NumberFormatException e) {
            throw new BadRequest("suggestionId无效");
        }
        if (!suggestions.containsKey(suggestionId)) {
            return result(NOT_FOUND, "反馈不存在", new JsonObject());
        }
        String msg = parts.containsKey("msg") ? parts.get("msg").text() : "";
        if (msg.trim().isEmpty()) {
            throw new BadRequest("消息为空");
        }
        int msgType = 0;
        try {
            msgType = Integer.parseInt(parts.containsKey("msgType") ? parts.get("msgType").text().trim() : "0");
        } catch (NumberFormatException e) {
            throw new BadRequest("msgType无效");
        }
        String acctId = parts.containsKey("acctId") ? parts.get("acctId").text() : "";
        JsonObject message = addMessage(suggestionId, acctId, 0, msgType, msg);
        return result(OK, "发送成功", "data", message.deepCopy());
    }

    private MetroServer.Response conversation(MetroServer.Request r) {
        int suggestionId = intParam(r, "suggestionId");
        JsonArray list = new JsonArray();
        JsonObject response = new JsonObject();
        response.add("data", list);
        if (!suggestions.containsKey(suggestionId)) {
            return result(NOT_FOUND, "反馈不存在", response);
        }
        for (JsonObject message : messagesOf(suggestionId)) {
            list.add(message.deepCopy());
        }
        return result(OK, "成功", response);
    }

    private JsonObject addMessage(int suggestionId, String acctId, int role, int msgType, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", nextMessageId++);
        message.addProperty("suggestionId", suggestionId);
        message.addProperty("acctId", acctId);
        message.addProperty("role", role);
        message.addProperty("msgType", msgType);
        message.addProperty("content", content);
        message.addProperty("gmtCreate", LocalDateTime.now(clock).format(TIME));
        messages.add(message);
        return message;
    }

    private List<JsonObject> messagesOf(int suggestionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : messages) {
            if (message.get("suggestionId").getAsInt() == suggestionId) {
                list.add(message);
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- events, update, download

    private MetroServer.Response uploadEvents(MetroServer.Request r) {
        JsonElement reportData = body(r).get("reportData");
        if (reportData == null || !reportData.isJsonArray()) {
            throw new BadRequest("reportData为空");
        }
        for (JsonElement event : reportData.getAsJsonArray()) {
            if (event.isJsonObject()) {
                events.add(event.getAsJsonObject().deepCopy());
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("count", reportData.getAsJsonArray().size());
        return result(OK, "上报成功", response);
    }

    /** Compares the app's version code with the newest version in the data. */
    private MetroServer.Response update(MetroServer.Request r) {
        JsonObject app = data.getAsJsonObject("app");
        if (!app.get("appName").getAsString().equals(param(r, "appName"))) {
            return result(NOT_FOUND, "应用不存在", new JsonObject());
        }
        int appVersion = intParam(r, "appVersion");
        JsonObject newest = app.getAsJsonObject("newestVersion");
        JsonObject response = new JsonObject();
        response.addProperty("needUpdate", appVersion < newest.get("versionCode").getAsInt());
        response.addProperty("versionCode", newest.get("versionCode").getAsInt());
        response.addProperty("versionName", newest.get("versionName").getAsString());
        response.addProperty("desc", newest.get("desc").getAsString());
        response.addProperty("updateUrl", "http://" + DOWNLOAD_HOST + "/" + app.get("appName").getAsString()
                + "/" + newest.get("file").getAsString());
        return result(OK, "成功", response);
    }

    /** The newest version's file, a small archive naming the version; byte ranges are honoured. */
    private MetroServer.Response download(MetroServer.Request r) {
        JsonObject app = data.getAsJsonObject("app");
        JsonObject newest = app.getAsJsonObject("newestVersion");
        String path = "/" + app.get("appName").getAsString() + "/" + newest.get("file").getAsString();
        if (!path.equals(r.path) || !("GET".equals(r.method) || "HEAD".equals(r.method))) {
            return notFound(r);
        }
        byte[] file = archive(app.get("appName").getAsString() + " " + newest.get("versionName").getAsString()
                + " (" + newest.get("versionCode").getAsInt() + ")\n");
        String type = "application/vnd.android.package-archive";
        String range = r.headers.get("range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", -1);
            try {
                int from = bounds[0].isEmpty() ? file.length - Integer.parseInt(bounds[1]) : Integer.parseInt(bounds[0]);
                int to = bounds[0].isEmpty() || bounds[1].isEmpty() ? file.length - 1
                        : Math.min(Integer.parseInt(bounds[1]), file.length - 1);
                if (from < 0 || from > to) {
                    MetroServer.Response response = new MetroServer.Response(416, type, new byte[0]);
                    response.headers.put("Content-Range", "bytes */" + file.length);
                    return response;
                }
                byte[] part = new byte[to - from + 1];
                System.arraycopy(file, from, part, 0, part.length);
                MetroServer.Response response = new MetroServer.Response(206, type, part);
                response.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                response.headers.put("Accept-Ranges", "bytes");
                return response;
            } catch (NumberFormatException e) {
                throw new BadRequest("Range无效");
            }
        }
        MetroServer.Response response = new MetroServer.Response(OK, type, file);
        response.headers.put("Accept-Ranges", "bytes");
        return response;
    }

    // ---------------------------------------------------------------- weather and work day

    /** AMap's live weather answer for an adcode (a district's adcode gives its city's weather). */
    private MetroServer.Response weather(MetroServer.Request r) {
        JsonObject response = new JsonObject();
        String key = r.query.get("key");
        String adcode = r.query.get("city");
        // Any non-empty key is accepted here. AMap's service checks the key itself and answers
        // INVALID_USER_KEY for one it does not know.
        if (key == null || key.isEmpty()) {
            response.addProperty("status", "0");
            response.addProperty("info", "INVALID_USER_KEY");
            response.addProperty("infocode", "10001");
            return json(OK, response);
        }
        if (adcode == null || adcode.isEmpty()) {
            response.addProperty("status", "0");
            response.addProperty("info", "INVALID_PARAMS");
            response.addProperty("infocode", "20000");
            return json(OK, response);
        }
        // The extensions parameter is ignored, so live weather always comes back. AMap answers
        // extensions=all with forecasts instead of lives.
        JsonArray lives = new JsonArray();
        JsonObject live = weatherOf(adcode);
        if (live != null) {
            JsonObject item = live.deepCopy();
            item.addProperty("reporttime", LocalDateTime.now(clock).withMinute(0).withSecond(0).withNano(0).format(TIME));
            lives.add(item);
        }
        response.addProperty("status", "1");
        response.addProperty("count", String.valueOf(lives.size()));
        response.addProperty("info", "OK");
        response.addProperty("infocode", "10000");
        response.add("lives", lives);
        return json(OK, response);
    }

    private JsonObject weatherOf(String adcode) {
        for (JsonElement element : data.getAsJsonArray("weather")) {
            JsonObject live = element.getAsJsonObject();
            String own = live.get("adcode").getAsString();
            if (own.equals(adcode) || (adcode.length() == 6 && own.endsWith("00")
                    && own.substring(0, 4).equals(adcode.substring(0, 4)))) {
                return live;
            }
        }
        return null;
    }

    /** The holiday service's answer for a yyyyMMdd date: data 0 for a work day, 1 for a weekend. */
    private MetroServer.Response holiday(MetroServer.Request r) {
        JsonObject response = new JsonObject();
        try {
            LocalDate date = LocalDate.parse(r.query.containsKey("date") ? r.query.get("date") : "", DAY);
            boolean weekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
            response.addProperty("code", 10000);
            response.addProperty("data", weekend ? 1 : 0);
        } catch (DateTimeParseException e) {
            response.addProperty("code", 10001);
            response.addProperty("msg", "date参数错误");
        }
        return json(OK, response);
    }

    // ---------------------------------------------------------------- helpers

    private boolean isCity(MetroServer.Request r, String name) {
        return intParam(r, name) == city.get("id").getAsInt();
    }

    private MetroServer.Response result(int resultCode, String resultDesc, JsonObject body) {
        body.addProperty("resultCode", resultCode);
        body.addProperty("resultDesc", resultDesc);
        return json(OK, body);
    }

    /** A result whose body holds the one member. */
    private MetroServer.Response result(int resultCode, String resultDesc, String member, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(member, value);
        return result(resultCode, resultDesc, body);
    }

    private MetroServer.Response json(int code, JsonObject body) {
        return new MetroServer.Response(code, JSON, gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private MetroServer.Response notFound(MetroServer.Request r) {
        return new MetroServer.Response(NOT_FOUND, "text/plain; charset=utf-8",
                ("no such resource: " + r.method + " " + r.host + r.path).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject body(MetroServer.Request r) {
        String text = r.text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            if (!element.isJsonObject()) {
                throw new BadRequest("请求体不是JSON对象");
            }
            return element.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new BadRequest("请求体不是JSON");
        }
    }

    private static String param(MetroServer.Request r, String name) {
        String value = r.query.get(name);
        if (value == null) {
            throw new BadRequest("缺少参数" + name);
        }
        return value;
    }

    private static int intParam(MetroServer.Request r, String name) {
        try {
            return Integer.parseInt(param(r, name).trim());
        } catch (NumberFormatException e) {
            throw new BadRequest("参数" + name + "无效");
        }
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static int number(JsonObject object, String name, int fallback) {
        JsonElement element = object.get(name);
        if (element == null || element.isJsonNull()) {
            return fallback;
        }
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            throw new BadRequest("字段" + name + "无效");
        }
    }

    private static Map<String, Part> multipart(MetroServer.Request r) {
        String type = r.headers.containsKey("content-type") ? r.headers.get("content-type") : "";
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/") || at < 0) {
            throw new BadRequest("不是multipart请求");
        }
        String boundary = type.substring(at + 9);
        if (boundary.contains(";")) {
            boundary = boundary.substring(0, boundary.indexOf(';'));
        }
        boundary = boundary.replace("\"", "").trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        Map<String, Part> parts = new LinkedHashMap<>();
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next - 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) {
                break;
            }
            Part part = new Part();
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-disposition:")) {
                    part.name = attribute(line, "name");
                    part.filename = attribute(line, "filename");
                }
            }
            int contentStart = headerEnd + 4;
            part.content = new byte[Math.max(0, end - contentStart)];
            System.arraycopy(body, contentStart, part.content, 0, part.content.length);
            if (part.name != null) {
                parts.put(part.name, part);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                String value = p.substring(name.length() + 1);
                return value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2
                        ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A zip archive with one text entry. */
    private static byte[] archive(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("version.txt");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(text.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of one colour (hex RRGGBB). */
    static byte[] png(int width, int height, String color) {
        int rgb = Integer.parseInt(color, 16);
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (rgb >> 16);
            row[2 + x * 3] = (byte) (rgb >> 8);
            row[3 + x * 3] = (byte) rgb;
        }
        Deflater deflater = new Deflater();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int y = 0; y < height; y++) {
            deflater.setInput(row);
            while (!deflater.needsInput()) {
                compressed.write(buffer, 0, deflater.deflate(buffer));
            }
        }
        deflater.finish();
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8;
        header[9] = 2;
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] content) {
        byte[] length = new byte[4];
        putInt(length, 0, content.length);
        out.write(length, 0, 4);
        byte[] name = type.getBytes(StandardCharsets.ISO_8859_1);
        out.write(name, 0, 4);
        out.write(content, 0, content.length);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private static void putInt(byte[] target, int offset, int value) {
        target[offset] = (byte) (value >>> 24);
        target[offset + 1] = (byte) (value >>> 16);
        target[offset + 2] = (byte) (value >>> 8);
        target[offset + 3] = (byte) value;
    }
}
