/*
 * Mutable holder for a note. It carries the text, the creation date as separate year, month and
 * day ints, a notify switch, nullable notifyH and notifyM values, a nullable background color and
 * a nullable last-update value. The constructor sets every field, and each field has a plain
 * getter and setter, so any holder of the object can change it in place.
 */
package com.raldetec.holydays.db;

public final class EntNote {
    /**
     * Boxed Integer, so the id may be null.
     */
    private Integer id;
    private String content;
    /**
     * The creation date parts are primitive ints and can never be null, unlike the boxed fields
     * below.
     */
    private int createYear;
    private int createMonth;
    private int createDay;
    private boolean isNotify;
    /**
     * Nullable, like noteBgColor and lastUpdate, so callers must handle null before unboxing.
     */
    private Integer notifyH;
    private Integer notifyM;
    private Integer noteBgColor;
    private Long lastUpdate;

    public EntNote(Integer id, String content, int createYear, int createMonth, int createDay, boolean isNotify, Integer notifyH, Integer notifyM, Integer noteBgColor, Long lastUpdate) {
        // A null id leaves the field unset, so getId returns null.
        if (id != null) {
            this.id = id;
        }
        this.content = content;
        this.createYear = createYear;
        this.createMonth = createMonth;
        this.createDay = createDay;
        this.isNotify = isNotify;
        this.notifyH = notifyH;
        this.notifyM = notifyM;
        this.noteBgColor = noteBgColor;
        this.lastUpdate = lastUpdate;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final int getCreateDay() {
        return this.createDay;
    }

    public final void setCreateDay(int createDay) {
        this.createDay = createDay;
    }

    public final int getCreateMonth() {
        return this.createMonth;
    }

    public final void setCreateMonth(int createMonth) {
        this.createMonth = createMonth;
    }

    public final int getCreateYear() {
        return this.createYear;
    }

    public final void setCreateYear(int createYear) {
        this.createYear = createYear;
    }

    public final Integer getId() {
        return this.id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final Long getLastUpdate() {
        return this.lastUpdate;
    }

    public final void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public final Integer getNoteBgColor() {
        return this.noteBgColor;
    }

    public final void setNoteBgColor(Integer noteBgColor) {
        this.noteBgColor = noteBgColor;
    }

    /**
     * The boolean switch uses isNotify as its getter and setNotify as its setter.
     */
    public final boolean isNotify() {
        return this.isNotify;
    }

    public final void setNotify(boolean isNotify) {
        this.isNotify = isNotify;
    }

    public final Integer getNotifyH() {
        return this.notifyH;
    }

    public final void setNotifyH(Integer notifyH) {
        this.notifyH = notifyH;
    }

    public final Integer getNotifyM() {
        return this.notifyM;
    }

    public final void setNotifyM(Integer notifyM) {
        this.notifyM = notifyM;
    }

}
