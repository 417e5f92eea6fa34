/*
 * Tells RecyclerView's DiffUtil which calendar rows are the same row and which of them changed
 * what they show. Each check casts the list entries to ListItem and reduces each one to a string:
 * identityKey decides identity and contentSignature decides content. Two rows match when their
 * strings are equal. Position zero is always treated as the grid, whatever that item holds.
 */
package app.billing2;

import app.calendar.ListItem;
import app.calendar.DayItem;

import androidx.recyclerview.widget.DiffUtil;

import com.raldetec.holydays.db.EntNote;
import com.google.android.gms.internal.ads.mo1;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.Callback {
    public final List newItems;
    public final List oldItems;

    public ItemDiffCallback(List oldItems, List newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ListItem oldItem = (ListItem)this.oldItems.get(oldItemPosition);
        ListItem newItem = (ListItem)this.newItems.get(newItemPosition);
        // The positions are passed in because position zero alone decides the grid key.
        return Intrinsics.areEqual(identityKey(oldItem, oldItemPosition), identityKey(newItem, newItemPosition));
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    /** Same row with the same displayed content. */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return contentSignature((ListItem) oldItems.get(oldItemPosition), oldItemPosition)
                .equals(contentSignature((ListItem) newItems.get(newItemPosition), newItemPosition));
    }

    // Key that identifies a row independently of its displayed content.
    public static String identityKey(ListItem item, int position) {
        // The checks run in this order, so the first row is GRID even if it is a proverb, and a
        // proverb also flagged as a header still gets PROVERB.
        if (position == 0) {
            return "GRID";
        } else if (item.isProverb) {
            return "PROVERB";
        } else if (item.isHeader) {
            return "HEADER:" + item.year + "-" + item.month + "-" + item.day;
        } else {
            // Note rows (rowType 4) are keyed by date alone; other rows also include rowType, so a
            // rowType 2 row yields CARD:2: followed by year-month-day.
            return item.rowType == 4 ? "NOTE:" + item.year + "-" + item.month + "-" + item.day : "CARD:" + item.rowType + ":" + item.year + "-" + item.month + "-" + item.day;
        }
    }

    // Text that changes whenever the row's displayed content changes.
    public static String contentSignature(ListItem item, int position) {
        // A null list is treated as empty below, so joining and counting still work.
        List emptyList = EmptyList.INSTANCE;
        if (position == 0) {
            List tags = item.dayRows;
            // Joins each day's logicalDateCode, note, isWanpra and importantDay with no length
            // limit, so a change to any of these on any day changes the grid's signature.
            return CollectionsKt.joinToString(tags == null ? emptyList : tags, "|", "", "", -1, "...", (kotlin.jvm.functions.Function1<Object, CharSequence>) o -> ((DayItem) o).logicalDateCode + ":" + ((DayItem) o).note + ":" + ((DayItem) o).isWanpra + ":" + ((DayItem) o).importantDay);
        } else if (item.isProverb) {
            return "PROVERB";
        } else if (item.isHeader) {
            return item.monthNameText == null ? "" : item.monthNameText;
        } else if (item.rowType == 4) {
            List notes = item.line4Notes;
            if (notes == null) {
                notes = emptyList;
            }

            // Only the first three notes are described in detail, but the size prefix counts all
            // of them; five notes give size=5 followed by three note segments.
            List firstNotes = CollectionsKt.take(notes, 3);
            StringBuilder builder = new StringBuilder("size=");
            builder.append(notes.size());
            for (EntNote note : (List<EntNote>) firstNotes) {
                builder.append("|");
                Integer id = note.getId();
                // A missing id or timestamp becomes -1 and a missing notify hour or minute becomes
                // 0, so a missing time and a zero time look the same.
                builder.append(id != null ? id.intValue() : -1);
                builder.append(":");
                Long lastUpdate = note.getLastUpdate();
                builder.append(lastUpdate != null ? lastUpdate.longValue() : -1L);
                builder.append(":");
                builder.append(note.isNotify());
                builder.append(":");
                Integer notifyH = note.getNotifyH();
                builder.append(notifyH != null ? notifyH.intValue() : 0);
                builder.append(":");
                Integer notifyM = note.getNotifyM();
                builder.append(notifyM != null ? notifyM.intValue() : 0);
                builder.append(":");
                builder.append(note.getNoteBgColor());
                builder.append(":");
                builder.append(note.getContent().hashCode());
            }

            String noteSignature = builder.toString();
            // Joins the three text lines, notify flag, hour, minute and scValue with "|", then
            // passes them together with the note signature.
            return mo1.s(new StringBuilder().append(item.line1Text).append("|").append(item.line2Text).append("|").append(item.line3Text).append("|").append(item.hasNotify).append("|").append(item.notifyHour).append("|").append(item.notifyMinute).append("|").append(item.scValue), "|", noteSignature);
        } else {
            // Other cards compare their three lines, holiday and important flags, rowType, month
            // name and scValue.
            return new StringBuilder().append(item.line1Text).append("|").append(item.line2Text).append("|").append(item.line3Text).append("|").append(item.isHoliday).append("|").append(item.isImportant).append("|").append(item.rowType).append("|").append(item.monthNameText).append("|").append(item.scValue).toString();
        }
    }
}
