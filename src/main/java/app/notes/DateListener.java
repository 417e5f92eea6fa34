/*
 * Callback contract for a chosen date, either on its own or together with a list position.
 */
package app.notes;

public interface DateListener {
    void onPositionSelected(int year, int month, int day, int position);

    void onDateSelected(int year, int month, int day);
}
