/*
 * Gson type token for a list of NoteDto, keeping the element type that erasure drops.
 */
package app.backup;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class NoteListType extends TypeToken<List<? extends NoteDto>> {
}
