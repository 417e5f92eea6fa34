/*
 * Flat copy of one stored note, built in exportNotes from each database entity and written by Gson
 * as one element of the notes.json array. Equality and hashing cover all ten fields.
 */
package app.backup;

import com.google.android.gms.internal.ads.mo1;

import kotlin.jvm.internal.Intrinsics;

// Gson writes and reads these fields under their own names, so the names are part of the backup format.
public final class NoteDto {
    /**
     * The constructor stores its arguments in declaration order, id in a through lastUpdate in j.
     * The boxed fields may be null, while the primitive fields c to f always carry a value.
     */
    public final Integer a;
    public final String b;
    public final int c;
    public final int d;
    public final int e;
    public final boolean f;
    public final Integer g;
    public final Integer h;
    public final Integer i;
    public final Long j;

    public NoteDto(Integer id, String content, int createYear, int createMonth, int createDay, boolean isNotify, Integer notifyH, Integer notifyM, Integer noteBgColor, Long lastUpdate) {
        // content is the only argument rejected when null; a null here throws at construction.
        Intrinsics.checkNotNullParameter(content, "content");
        this.a = id;
        this.b = content;
        this.c = createYear;
        this.d = createMonth;
        this.e = createDay;
        this.f = isNotify;
        this.g = notifyH;
        this.h = notifyM;
        this.i = noteBgColor;
        this.j = lastUpdate;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoteDto)) {
            return false;
        }
        NoteDto noteDto = (NoteDto) obj;
        // Boxed fields compare through Intrinsics.areEqual, which treats two nulls as equal;
        // primitives compare directly.
        if (!Intrinsics.areEqual(this.a, noteDto.a) || !Intrinsics.areEqual(this.b, noteDto.b) || this.c != noteDto.c || this.d != noteDto.d || this.e != noteDto.e || this.f != noteDto.f || !Intrinsics.areEqual(this.g, noteDto.g) || !Intrinsics.areEqual(this.h, noteDto.h) || !Intrinsics.areEqual(this.i, noteDto.i) || !Intrinsics.areEqual(this.j, noteDto.j)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int idHash;
        Integer id = this.a;
        int lastUpdateHash = 0;
        if (id == null) {
            idHash = 0;
        } else {
            idHash = id.hashCode();
        }
        // A 31-based fold over the fields in declaration order. A null boxed field adds 0, and the
        // boolean adds 1231 for true or 1237 for false, as Boolean.hashCode does, so equal objects
        // hash alike.
        int result = ((((mo1.l(this.b, idHash * 31, 31) + this.c) * 31 + this.d) * 31 + this.e) * 31 + (this.f ? 1231 : 1237)) * 31;
        Integer notifyH = this.g;
        int withNotifyH = (result + (notifyH == null ? 0 : notifyH.hashCode())) * 31;
        Integer notifyM = this.h;
        int withNotifyM = (withNotifyH + (notifyM == null ? 0 : notifyM.hashCode())) * 31;
        Integer noteBgColor = this.i;
        int withBgColor = (withNotifyM + (noteBgColor == null ? 0 : noteBgColor.hashCode())) * 31;
        Long lastUpdate = this.j;
        if (lastUpdate != null) {
            lastUpdateHash = lastUpdate.hashCode();
        }
        return withBgColor + lastUpdateHash;
    }

    public final String toString() {
        return "NoteDto(id=" + this.a + ", content=" + this.b + ", createYear=" + this.c + ", createMonth=" + this.d + ", createDay=" + this.e + ", isNotify=" + this.f + ", notifyH=" + this.g + ", notifyM=" + this.h + ", noteBgColor=" + this.i + ", lastUpdate=" + this.j + ")";
    }
}
