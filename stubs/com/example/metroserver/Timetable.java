/*
 * Part of the stand-in for the app's metro server (see MetroServer): the city's lines, stations and
 * timetables read from metro-data.json, and the trains they give at a moment (first and last trains,
 * next trains at a station, where each train is, which train arrived at a station).
 */
package com.example.metroserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Trains run on each direction of a line from its first to its last departure, one every headway.
 * A train reaches the n-th station of its direction after the sum of the segment times before it.
 */
class Timetable {
    static final int DAY = 24 * 60 * 60;

    static class Station {
        int id;
        String name;
        String pinyin;
        JsonObject json;
        final List<Line> lines = new ArrayList<>();
    }

    static class Line {
        int id;
        String name;
        String alias;
        String color;
        int[] stations;
        int[] segments;
        final List<Direction> directions = new ArrayList<>();
    }

    static class Direction {
        Line line;
        String direction;
        /** Station ids in the order the trains run. */
        int[] order;
        /** Seconds from the first station of this direction to each station. */
        int[] elapsed;
        /** Departures from the first station, in seconds after midnight. */
        int[] departures;
        int headway;

        int indexOf(int stationId) {
            for (int i = 0; i < order.length; i++) {
                if (order[i] == stationId) {
                    return i;
                }
            }
            return -1;
        }
    }

    /** One train of a direction on one service day. */
    static class Train {
        Direction direction;
        /** Epoch seconds of its departure from the first station. */
        long departure;
        boolean last;

        long arrivalAt(int index) {
            return departure + direction.elapsed[index];
        }

        /** Index of the station the train is at or has just left at the given moment. */
        int positionAt(long now) {
            int position = 0;
            for (int i = 0; i < direction.order.length; i++) {
                if (arrivalAt(i) <= now) {
                    position = i;
                }
            }
            return position;
        }

        String code(ZoneId zone) {
            int secondOfDay = (int) Math.floorMod(departure - dayStart(departure, zone), (long) DAY);
            return direction.line.id + "-" + direction.direction + "-" + clock(secondOfDay).replace(":", "");
        }
    }

    final Map<Integer, Station> stations = new LinkedHashMap<>();
    final List<Line> lines = new ArrayList<>();

    Timetable(JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("stations")) {
            JsonObject json = element.getAsJsonObject();
            Station station = new Station();
            station.id = json.get("id").getAsInt();
            station.name = json.get("name").getAsString();
            station.pinyin = json.get("pinyin").getAsString();
            station.json = json;
            stations.put(station.id, station);
        }
        for (JsonElement element : data.getAsJsonArray("lines")) {
            JsonObject json = element.getAsJsonObject();
            Line line = new Line();
            line.id = json.get("id").getAsInt();
            line.name = json.get("name").getAsString();
            line.alias = json.get("alias").getAsString();
            line.color = json.get("color").getAsString();
            line.stations = ints(json.getAsJsonArray("stations"));
            line.segments = ints(json.getAsJsonArray("segmentSeconds"));
            for (int stationId : line.stations) {
                stations.get(stationId).lines.add(line);
            }
            for (JsonElement d : json.getAsJsonArray("directions")) {
                line.directions.add(direction(line, d.getAsJsonObject()));
            }
            lines.add(line);
        }
    }

    private static Direction direction(Line line, JsonObject json) {
        Direction direction = new Direction();
        direction.line = line;
        direction.direction = json.get("direction").getAsString();
        boolean reverse = json.get("reverse").getAsBoolean();
        int count = line.stations.length;
        direction.order = new int[count];
        direction.elapsed = new int[count];
        for (int i = 0; i < count; i++) {
            direction.order[i] = line.stations[reverse ? count - 1 - i : i];
            if (i > 0) {
                int segment = reverse ? line.segments[count - 1 - i] : line.segments[i - 1];
                direction.elapsed[i] = direction.elapsed[i - 1] + segment;
            }
        }
        int first = seconds(json.get("firstTrain").getAsString());
        int last = seconds(json.get("lastTrain").getAsString());
        direction.headway = json.get("headwayMinutes").getAsInt() * 60;
        List<Integer> departures = new ArrayList<>();
        for (int t = first; t < last; t += direction.headway) {
            departures.add(t);
        }
        departures.add(last);
        direction.departures = new int[departures.size()];
        for (int i = 0; i < departures.size(); i++) {
            direction.departures[i] = departures.get(i);
        }
        return direction;
    }

    Station station(int id) {
        return stations.get(id);
    }

    Line line(int id) {
        for (Line line : lines) {
            if (line.id == id) {
                return line;
            }
        }
        return null;
    }

    String firstStationName(Direction direction) {
        return stations.get(direction.order[0]).name;
    }

    String terminalName(Direction direction) {
        return stations.get(direction.order[direction.order.length - 1]).name;
    }

    /** First train at the station with this index, as HH:mm. */
    static String firstTime(Direction direction, int index) {
        return clock(direction.departures[0] + direction.elapsed[index]);
    }

    /** Last train at the station with this index, as HH:mm. */
    static String lastTime(Direction direction, int index) {
        return clock(direction.departures[direction.departures.length - 1] + direction.elapsed[index]);
    }

    /**
     * The trains still to arrive at the station with this index: those already under way and those
     * leaving the first station within one headway. Yesterday's late trains count after midnight.
     */
    static List<Train> nextTrains(Direction direction, int index, long now, ZoneId zone, int limit) {
        List<Train> trains = new ArrayList<>();
        LocalDate today = Instant.ofEpochSecond(now).atZone(zone).toLocalDate();
        for (LocalDate day : new LocalDate[]{today.minusDays(1), today}) {
            long start = day.atStartOfDay(zone).toEpochSecond();
            for (int i = 0; i < direction.departures.length; i++) {
                Train train = train(direction, start, i);
                if (train.arrivalAt(index) > now && train.departure <= now + direction.headway) {
                    trains.add(train);
                }
            }
        }
        Collections.sort(trains, new Comparator<Train>() {
            @Override
            public int compare(Train a, Train b) {
                return Long.compare(a.departure, b.departure);
            }
        });
        return trains.size() > limit ? new ArrayList<>(trains.subList(0, limit)) : trains;
    }

    /** The train whose time at the station with this index is nearest to the given moment. */
    static Train trainAt(Direction direction, int index, long time, ZoneId zone) {
        Train best = null;
        LocalDate date = Instant.ofEpochSecond(time).atZone(zone).toLocalDate();
        for (LocalDate day : new LocalDate[]{date.minusDays(1), date}) {
            long start = day.atStartOfDay(zone).toEpochSecond();
            for (int i = 0; i < direction.departures.length; i++) {
                Train train = train(direction, start, i);
                if (best == null || Math.abs(train.arrivalAt(index) - time) < Math.abs(best.arrivalAt(index) - time)) {
                    best = train;
                }
            }
        }
        return best;
    }

    private static Train train(Direction direction, long dayStart, int i) {
        Train train = new Train();
        train.direction = direction;
        train.departure = dayStart + direction.departures[i];
        train.last = i == direction.departures.length - 1;
        return train;
    }

    private static long dayStart(long time, ZoneId zone) {
        return Instant.ofEpochSecond(time).atZone(zone).toLocalDate().atStartOfDay(zone).toEpochSecond();
    }

    static int seconds(String clock) {
        String[] parts = clock.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60;
    }

    static String clock(int seconds) {
        int s = Math.floorMod(seconds, DAY);
        return String.format("%02d:%02d", s / 3600, s / 60 % 60);
    }

    private static int[] ints(JsonArray array) {
        int[] values = new int[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsInt();
        }
        return values;
    }
}
