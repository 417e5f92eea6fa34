package app.notes;

/** Taps on the day sheets' lists: a day, or one of its notes. */
public interface SheetLayoutListener {
    void onDayClick(int year, int month, int day);

    void onNoteClick(int year, int month, int day, int noteId);
}
