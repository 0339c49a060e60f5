#!/usr/bin/env python3
"""Makes the station database asset src/main/assets/<cityCode>.db from the server stand-in's data
(stubs/com/example/metroserver/metro-data.json), so that both hold the same stations and lines.

The tables are the six of virtual_train/db/AppDatabase, made exactly as AppDatabase_Impl's
createAllTables makes them, with room_master_table holding its identity hash and user_version set
to the database version, so Room 1.1 opens the copied file as it is.
Run from the project folder: python3 build/make_station_db.py
"""
import json
import math
import os
import sqlite3

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DATA = os.path.join(ROOT, "stubs", "com", "example", "metroserver", "metro-data.json")
ASSETS = os.path.join(ROOT, "src", "main", "assets")

# AppDatabase: @Database(version = 1); AppDatabase_Impl: RoomOpenHelper identity hash.
DB_VERSION = 1
IDENTITY_HASH = "7476689b0f731472feac5797d164843d"

SCHEMA = [
    "CREATE TABLE IF NOT EXISTS `GsmStation` (`id` INTEGER NOT NULL, `gsm_id` INTEGER NOT NULL, `train_station_id` INTEGER NOT NULL, `cid` TEXT, `lac` TEXT, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `CdmaStation` (`id` INTEGER NOT NULL, `cdma_id` INTEGER NOT NULL, `train_station_id` INTEGER NOT NULL, `cid` TEXT, `nid` TEXT, `sid` TEXT, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `TrainLine` (`id` INTEGER NOT NULL, `train_line_id` INTEGER NOT NULL, `train_Station_id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `TrainStation` (`id` INTEGER NOT NULL, `station_id` INTEGER NOT NULL, `name` TEXT, `longitude` REAL NOT NULL, `latitude` REAL NOT NULL, `line` TEXT, `radius` REAL NOT NULL, `one_line_station` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `TrainStationTimeInterval` (`id` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `distance` INTEGER NOT NULL, `station_id` TEXT, `next_station_id` TEXT, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS `Line` (`id` INTEGER NOT NULL, `name` TEXT, `alias_name` TEXT, `color` TEXT, PRIMARY KEY(`id`))",
    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
]


def distance(a, b):
    """Metres between two stations (haversine)."""
    lat1, lon1, lat2, lon2 = map(math.radians, (a["latitude"], a["longitude"], b["latitude"], b["longitude"]))
    h = math.sin((lat2 - lat1) / 2) ** 2 + math.cos(lat1) * math.cos(lat2) * math.sin((lon2 - lon1) / 2) ** 2
    return 2 * 6371000 * math.asin(math.sqrt(h))


def main():
    with open(DATA, encoding="utf-8") as f:
        data = json.load(f)
    stations = {s["id"]: s for s in data["stations"]}
    lines_of = {sid: [] for sid in stations}
    for line in data["lines"]:
        for sid in line["stations"]:
            lines_of[sid].append(line["id"])

    os.makedirs(ASSETS, exist_ok=True)
    path = os.path.join(ASSETS, data["city"]["cityCode"] + ".db")
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    for statement in SCHEMA:
        db.execute(statement)
    db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", (IDENTITY_HASH,))

    for line in data["lines"]:
        db.execute("INSERT INTO `Line` (`id`, `name`, `alias_name`, `color`) VALUES (?, ?, ?, ?)",
                   (line["id"], line["name"], line["alias"], line["color"]))

    # The row id equals the station id: station ids are what the DAOs and the server use.
    for sid, s in sorted(stations.items()):
        on = sorted(lines_of[sid])
        db.execute("INSERT INTO `TrainStation` (`id`, `station_id`, `name`, `longitude`, `latitude`, `line`, `radius`,"
                   " `one_line_station`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                   (sid, sid, s["name"], s["longitude"], s["latitude"], ",".join(str(l) for l in on), s["radius"],
                    1 if len(on) == 1 else 0))

    row = 0
    for line in data["lines"]:
        for sequence, sid in enumerate(line["stations"], start=1):
            row += 1
            db.execute("INSERT INTO `TrainLine` (`id`, `train_line_id`, `train_Station_id`, `sequence`) VALUES (?, ?, ?, ?)",
                       (row, line["id"], sid, sequence))

    # Both travel directions between neighbouring stations: seconds from the timetable's segments.
    row = 0
    for line in data["lines"]:
        ids = line["stations"]
        for i, seconds in enumerate(line["segmentSeconds"]):
            metres = int(round(distance(stations[ids[i]], stations[ids[i + 1]])))
            for a, b in ((ids[i], ids[i + 1]), (ids[i + 1], ids[i])):
                row += 1
                db.execute("INSERT INTO `TrainStationTimeInterval` (`id`, `interval`, `distance`, `station_id`,"
                           " `next_station_id`) VALUES (?, ?, ?, ?, ?)", (row, seconds, metres, str(a), str(b)))

    gsm = cdma = 0
    for sid, s in sorted(stations.items()):
        for cell in s.get("gsmCells", []):
            gsm += 1
            db.execute("INSERT INTO `GsmStation` (`id`, `gsm_id`, `train_station_id`, `cid`, `lac`) VALUES (?, ?, ?, ?, ?)",
                       (gsm, gsm, sid, cell["cid"], cell["lac"]))
        for cell in s.get("cdmaCells", []):
            cdma += 1
            db.execute("INSERT INTO `CdmaStation` (`id`, `cdma_id`, `train_station_id`, `cid`, `nid`, `sid`)"
                       " VALUES (?, ?, ?, ?, ?, ?)", (cdma, cdma, sid, cell["cid"], cell["nid"], cell["sid"]))

    db.execute("PRAGMA user_version = %d" % DB_VERSION)
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("wrote", os.path.relpath(path, ROOT))


if __name__ == "__main__":
    main()
