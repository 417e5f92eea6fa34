package app.calendar.model;

/** One `_patimok` row (uposatha day) with its fortnight and season names. */
public final class PatimokEntry {
    public int year;
    public int month;
    public int day;
    /** 1 complete fortnight (15 days), 2 incomplete (14 days). */
    public int pakTypeId;
    /** Number of the uposatha within its season. */
    public int templeId;
    /** 0 Hemanta, 1 Gimha, 2 Vassana. */
    public int seasonId;
    public String pakName;
    public String seasonName;
}
