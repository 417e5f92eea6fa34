#!/usr/bin/env python3
"""Makes src/main/assets/app_data.db, the read-only data of AppDataDB (Python 3, standard library only).

    python3 tools/make_app_data.py [output path]

What it holds and how it is made:
- _wanpra: the Buddhist holy days (wan phra) from late 1956 to early 2057, by the rules of the official
  Thai lunar calendar: a lunar year runs from the waxing 1st of month 1 (November/December) and has
  12 months of 29 (odd months) and 30 (even months) days, 354 days; an athikawan year gives month 7 a
  30th day (355 days), an athikamat year repeats month 8 (coded 88, 30 days; 384 days). The year types
  are those of the published calendar (ATHIKAMAT, ATHIKAWAN below); the count starts from the waxing
  1st of month 1 of 2025, 1 December 2024 (Makha Bucha 12 February 2025). Its holy days are the waxing
  8th and 15th and the waning 8th and last day (14th or 15th, as the month has 29 or 30 days).
- _wanpra_name: Makha Bucha (15th waxing of month 3, month 4 in a leap year), Visakha Bucha (month 6,
  7 in a leap year), Asanha Bucha (month 8, 88 in a leap year) and Ok Phansa (month 11), named on their
  holy-day rows with government/bank day-off flags.
- _patimok: the uposatha (patimokkha) days, the full- and new-moon holy days, with the fortnight
  (complete 15 / incomplete 14 days), their number within the season and the season (Hemanta from the
  waning of month 12, Gimha from the waning of month 4, Vassana from the start of the rains retreat).
- _solvitra_*: Thai public holidays and special days: fixed dates (with the years they apply),
  Children's Day (2nd Saturday of January), Loy Krathong (15th waxing of month 12) and, per year, Khao
  Phansa, Maha Songkran day (the sun entering sidereal Aries, stepped by the sidereal year from 13 April
  2024 22:17) and Thaloeng Sok day (Songkran + 2.2 days).
- room_master_table with Room's identity hash (MD5 of the CREATE TABLE statements, the same statements
  support/OpenHelperDelegate.java builds) and user_version 1.
"""
import datetime
import hashlib
import math
import os
import sqlite3
import sys

# Same specs as support/OpenHelperDelegate.DATA_TABLES: name, primary key columns, columns.
DATA_TABLES = [
    ["_wanpra", "year,month,day", "year INTEGER NOT NULL", "month INTEGER NOT NULL", "day INTEGER NOT NULL",
     "wanpra_name_id INTEGER", "lunar_day INTEGER NOT NULL", "lunar_month INTEGER NOT NULL",
     "lunar_phase INTEGER NOT NULL", "zodiac_id INTEGER NOT NULL"],
    ["_wanpra_name", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT", "gov_dayoff INTEGER NOT NULL",
     "bank_dayoff INTEGER NOT NULL"],
    ["_patimok", "year,month,day", "year INTEGER NOT NULL", "month INTEGER NOT NULL", "day INTEGER NOT NULL",
     "pak_type_id INTEGER NOT NULL", "temple_id INTEGER NOT NULL", "season_id INTEGER NOT NULL"],
    ["_pak_type_name", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT"],
    ["_season_name", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT"],
    ["_solvitra_date", "year,month,day,solvitra_name_free_id", "year INTEGER NOT NULL", "month INTEGER NOT NULL",
     "day INTEGER NOT NULL", "solvitra_name_free_id INTEGER NOT NULL", "gov_dayoff INTEGER", "bank_dayoff INTEGER",
     "remark TEXT"],
    ["_solvitra_name_daymonth", "day_month_id", "day_month_id INTEGER NOT NULL", "day INTEGER NOT NULL",
     "month INTEGER NOT NULL", "name_en TEXT", "name_th TEXT", "gov_dayoff INTEGER NOT NULL",
     "bank_dayoff INTEGER NOT NULL", "begin_year INTEGER", "last_year INTEGER"],
    ["_solvitra_name_free", "id", "id INTEGER NOT NULL", "name_en TEXT", "name_th TEXT",
     "gov_dayoff INTEGER NOT NULL", "bank_dayoff INTEGER NOT NULL"],
    ["_solvitra_name_lunar", "lunar_month,lunar_phase,lunar_day", "lunar_month INTEGER NOT NULL",
     "lunar_phase INTEGER NOT NULL", "lunar_day INTEGER NOT NULL", "name_en TEXT", "name_th TEXT",
     "gov_dayoff INTEGER NOT NULL", "bank_dayoff INTEGER NOT NULL", "begin_year INTEGER", "last_year INTEGER"],
    ["_solvitra_name_weekmonth", "day_week_month_id", "day_week_month_id INTEGER NOT NULL",
     "day_of_week INTEGER NOT NULL", "week_of_month INTEGER NOT NULL", "month INTEGER NOT NULL", "name_en TEXT",
     "name_th TEXT", "gov_dayoff INTEGER NOT NULL", "bank_dayoff INTEGER NOT NULL", "begin_year INTEGER",
     "last_year INTEGER"],
]

FIRST_DAY = datetime.date(1956, 11, 1)   # rows cover the month grids of Jan 1957 .. Dec 2056 and more
LAST_DAY = datetime.date(2057, 3, 31)
ICT = 7 / 24.0                           # Thailand is UTC+7
SIDEREAL_YEAR = 365.258756
SONGKRAN_2024 = 2460414.0 + (22 + 17 / 60.0) / 24 - ICT - 0.5   # 13 Apr 2024 22:17 ICT as a JD (UT)
YEAR_2025_START = datetime.date(2024, 12, 1)   # waxing 1st of month 1 of the lunar year of 2025
# Gregorian years whose lunar year repeats month 8 (athikamat) or adds a day to month 7 (athikawan),
# as the published Thai lunar calendar has them
ATHIKAMAT = {1953, 1956, 1958, 1961, 1964, 1966, 1969, 1972, 1975, 1977, 1980, 1983, 1985, 1988, 1991, 1994,
             1996, 1999, 2002, 2004, 2007, 2010, 2012, 2015, 2018, 2021, 2023, 2026, 2029, 2031, 2034, 2037,
             2040, 2042, 2045, 2048, 2050, 2053, 2056, 2059}
ATHIKAWAN = {1952, 1957, 1963, 1970, 1973, 1979, 1987, 1990, 1997, 2000, 2006, 2009, 2016, 2020, 2025, 2032,
             2035, 2043, 2046, 2052, 2055, 2058}

# ids of the name tables
MAKHA, VISAKHA, ASANHA, OK_PHANSA = 1, 2, 3, 4
KHAO_PHANSA, MAHA_SONGKRAN, THALOENG_SOK = 1, 2, 3      # query.DayQuery uses 2 and 3
HEMANTA, GIMHA, VASSANA = 0, 1, 2


def create_sql(table):
    cols = ", ".join("`%s`%s" % (c.split(" ", 1)[0], c[c.index(" "):]) for c in table[2:])
    pk = ", PRIMARY KEY(`%s`)" % table[1].replace(",", "`, `") if table[1] else ""
    return "CREATE TABLE IF NOT EXISTS `%s` (%s%s)" % (table[0], cols, pk)


def identity_hash(tables):
    return hashlib.md5("\n".join(create_sql(t) for t in tables).encode("utf-8")).hexdigest()


def local_date(jd):
    """Civil date in Thailand of a Julian day (UT)."""
    return datetime.date.fromordinal(int(math.floor(jd + ICT + 0.5)) - 1721425)


def songkran_jd(year):
    return SONGKRAN_2024 + (year - 2024) * SIDEREAL_YEAR


def zodiac(year):
    """Animal of a Gregorian year: 1 Rat (2020) .. 12 Pig."""
    return (year - 4) % 12 + 1


def year_length(year):
    return 384 if year in ATHIKAMAT else 355 if year in ATHIKAWAN else 354


def lunar_months():
    """[(start date, days, month number)] in order, with a dict year -> index of that year's month 5."""
    start = YEAR_2025_START
    for year in range(2024, 1955, -1):
        start -= datetime.timedelta(days=year_length(year))
    months, month5, leap = [], {}, {}
    for year in range(1956, 2059):
        leap[year] = year in ATHIKAMAT
        names = [1, 2, 3, 4, 5, 6, 7, 8, 88, 9, 10, 11, 12] if leap[year] else list(range(1, 13))
        for n in names:
            if n == 5:
                month5[year] = len(months)
            length = 30 if n % 2 == 0 or (n == 7 and year in ATHIKAWAN) else 29
            months.append((start, length, n))
            start += datetime.timedelta(days=length)
    return months, month5, leap


def build():
    months, month5, leap = lunar_months()
    day = datetime.timedelta(days=1)
    # holy days named by year: index of the month, holiday id
    named = {}
    dated = []   # (date, solvitra_name_free_id)
    for year in range(1957, 2057):
        lp = leap[year]
        a = month5[year]
        named[(a - 1 if lp else a - 2)] = MAKHA
        named[(a + 2 if lp else a + 1)] = VISAKHA
        asanha = a + 4 if lp else a + 3
        named[asanha] = ASANHA
        named[(a + 7 if lp else a + 6)] = OK_PHANSA
        assert months[asanha][2] == (88 if lp else 8)
        dated.append((months[asanha][0] + 15 * day, KHAO_PHANSA))
        moment = songkran_jd(year)
        dated.append((local_date(moment), MAHA_SONGKRAN))
        dated.append((local_date(moment + 2.2), THALOENG_SOK))

    wanpra, patimok = [], []
    season, number = None, 0
    for i, (start, length, n) in enumerate(months):
        if n == 0:
            continue
        waning_days = length - 15
        rows = [(start + 7 * day, 8, 1, None), (start + 14 * day, 15, 1, named.get(i)),
                (start + 22 * day, 8, 0, None), (start + (length - 1) * day, waning_days, 0, None)]
        for date, lunar_day, phase, name_id in rows:
            # the season an uposatha closes: the rains retreat starts after the last month 8
            if phase == 1:
                now = HEMANTA if n in (1, 2, 3, 4) else GIMHA if n in (5, 6, 7, 8, 88) else VASSANA
            else:
                now = HEMANTA if n in (12, 1, 2, 3) else GIMHA if n in (4, 5, 6, 7) else VASSANA
                if n == 8 and i + 1 < len(months) and months[i + 1][2] == 88:
                    now = GIMHA
            if lunar_day >= 14:
                number = number + 1 if now == season else 1
                season = now
            if not FIRST_DAY <= date <= LAST_DAY:
                continue
            wanpra.append((date.year, date.month, date.day, name_id, lunar_day, n, phase, zodiac(date.year)))
            if lunar_day >= 14:
                patimok.append((date.year, date.month, date.day, 1 if lunar_day == 15 else 2, number, season))
    return wanpra, patimok, dated


def check(wanpra):
    dates = [datetime.date(y, m, d) for y, m, d, *_ in wanpra]
    assert dates == sorted(dates) and len(set(dates)) == len(dates)
    assert max((b - a).days for a, b in zip(dates, dates[1:])) <= 8
    assert dates[0] <= datetime.date(1956, 12, 23) and dates[-1] >= datetime.date(2057, 1, 20)


WANPRA_NAMES = [
    (MAKHA, "Makha Bucha Day", "วันมาฆบูชา", 1, 1),
    (VISAKHA, "Visakha Bucha Day", "วันวิสาขบูชา", 1, 1),
    (ASANHA, "Asanha Bucha Day", "วันอาสาฬหบูชา", 1, 1),
    (OK_PHANSA, "End of Buddhist Lent (Ok Phansa)", "วันออกพรรษา", 0, 0),
]
PAK_TYPES = [(1, "Complete fortnight", "ปักษ์ถ้วน"), (2, "Incomplete fortnight", "ปักษ์ขาด")]
SEASONS = [(HEMANTA, "Hemanta (cold season)", "เหมันตฤดู"), (GIMHA, "Gimha (hot season)", "คิมหันตฤดู"),
           (VASSANA, "Vassana (rainy season)", "วสันตฤดู")]
FREE_NAMES = [
    (KHAO_PHANSA, "Buddhist Lent Day (Khao Phansa)", "วันเข้าพรรษา", 1, 0),
    (MAHA_SONGKRAN, "Maha Songkran Day", "วันมหาสงกรานต์", 0, 0),
    (THALOENG_SOK, "Thaloeng Sok Day", "วันเถลิงศก", 0, 0),
]
# id, day, month, English, Thai, government day off, bank day off, first year, last year
DAY_MONTH = [
    (1, 1, 1, "New Year's Day", "วันขึ้นปีใหม่", 1, 1, None, None),
    (2, 16, 1, "Teachers' Day", "วันครู", 0, 0, None, None),
    (3, 14, 2, "Valentine's Day", "วันวาเลนไทน์", 0, 0, None, None),
    (4, 6, 4, "Chakri Memorial Day", "วันจักรี", 1, 1, None, None),
    (5, 13, 4, "Songkran Festival", "วันสงกรานต์", 1, 1, None, None),
    (6, 14, 4, "Songkran Festival", "วันสงกรานต์", 1, 1, None, None),
    (7, 15, 4, "Songkran Festival", "วันสงกรานต์", 1, 1, None, None),
    (8, 1, 5, "National Labour Day", "วันแรงงานแห่งชาติ", 0, 1, None, None),
    (9, 5, 5, "Coronation Day", "วันฉัตรมงคล", 1, 1, None, 2016),
    (10, 4, 5, "Coronation Day", "วันฉัตรมงคล", 1, 1, 2019, None),
    (11, 3, 6, "HM Queen Suthida's Birthday", "วันเฉลิมพระชนมพรรษาสมเด็จพระราชินี", 1, 1, 2019, None),
    (12, 28, 7, "HM King Vajiralongkorn's Birthday", "วันเฉลิมพระชนมพรรษาพระบาทสมเด็จพระเจ้าอยู่หัว", 1, 1, 2017, None),
    (13, 12, 8, "HM Queen Sirikit's Birthday and Mother's Day", "วันแม่แห่งชาติ", 1, 1, None, None),
    (14, 13, 10, "King Bhumibol Memorial Day", "วันนวมินทรมหาราช", 1, 1, 2017, None),
    (15, 23, 10, "Chulalongkorn Day", "วันปิยมหาราช", 1, 1, None, None),
    (16, 5, 12, "King Bhumibol's Birthday and Father's Day", "วันพ่อแห่งชาติ", 1, 1, None, None),
    (17, 10, 12, "Constitution Day", "วันรัฐธรรมนูญ", 1, 1, None, None),
    (18, 31, 12, "New Year's Eve", "วันสิ้นปี", 1, 1, None, None),
]
# id, day of week (0 Sunday), week of month, month, English, Thai, government, bank, first year, last year
WEEK_MONTH = [(1, 6, 2, 1, "Children's Day", "วันเด็กแห่งชาติ", 0, 0, 1965, None)]
# lunar month, phase (1 waxing), lunar day, English, Thai, government, bank, first year, last year
LUNAR = [(12, 1, 15, "Loy Krathong", "วันลอยกระทง", 0, 0, None, None)]


def main():
    out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(
        os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets", "app_data.db")
    wanpra, patimok, dated = build()
    check(wanpra)
    os.makedirs(os.path.dirname(os.path.abspath(out)), exist_ok=True)
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    for table in DATA_TABLES:
        db.execute(create_sql(table))
    db.execute("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    db.execute("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", (identity_hash(DATA_TABLES),))
    db.executemany("INSERT INTO _wanpra VALUES (?,?,?,?,?,?,?,?)", wanpra)
    db.executemany("INSERT INTO _wanpra_name VALUES (?,?,?,?,?)", WANPRA_NAMES)
    db.executemany("INSERT INTO _patimok VALUES (?,?,?,?,?,?)", patimok)
    db.executemany("INSERT INTO _pak_type_name VALUES (?,?,?)", PAK_TYPES)
    db.executemany("INSERT INTO _season_name VALUES (?,?,?)", SEASONS)
    db.executemany("INSERT INTO _solvitra_name_free VALUES (?,?,?,?,?)", FREE_NAMES)
    db.executemany("INSERT INTO _solvitra_date VALUES (?,?,?,?,NULL,NULL,NULL)",
                   [(d.year, d.month, d.day, name) for d, name in dated])
    db.executemany("INSERT INTO _solvitra_name_daymonth VALUES (?,?,?,?,?,?,?,?,?)", DAY_MONTH)
    db.executemany("INSERT INTO _solvitra_name_weekmonth VALUES (?,?,?,?,?,?,?,?,?,?)", WEEK_MONTH)
    db.executemany("INSERT INTO _solvitra_name_lunar VALUES (?,?,?,?,?,?,?,?,?)", LUNAR)
    db.execute("PRAGMA user_version = 1")
    db.commit()
    db.execute("VACUUM")
    db.close()
    print("%s: %d holy days, %d patimok days, %d dated days, identity hash %s"
          % (out, len(wanpra), len(patimok), len(dated), identity_hash(DATA_TABLES)))


if __name__ == "__main__":
    main()
