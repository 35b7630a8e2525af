/*
 * Describes one program: a ContentType kind, several strings, an integer origin and a list of
 * Episode objects. toJson writes the first eight values in constructor order, without the
 * episodes, into a JSON array. Companion.fromJson reads them back by index through the masked
 * constructor, so a round trip replaces the episodes with an empty list. getKey builds the
 * identity string ShelfStore uses to match recent records. equals and hashCode compare all nine
 * fields, episodes included.
 */
package app.player;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;

public final class Show {
    public static final Companion Companion = new Companion(null);

    /**
     * Equals the number of values toJson writes and fromJson reads, at indexes 0 to 7.
     */
    public static final int FIELD_COUNT = 8;

    public final String art;

    /**
     * Not part of the JSON form. A Show rebuilt by fromJson therefore equals its source only if
     * the source's list is empty.
     */
    public final List<Episode> episodes;

    public final String id;

    public final ContentType kind;

    public final String note;

    /**
     * Set to -1 when bit 32 of the masked constructor's mask is set. parseChannel passes 0 with
     * mask 176, which includes 32, so every channel ends up with origin -1.
     */
    public final int origin;

    public final String status;

    public final String tag;

    public final String title;

    public Show(ContentType kind, String title, String tag, String status, String art, int origin, String id, String note, List<Episode> episodes) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(art, "art");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(episodes, "episodes");
        this.kind = kind;
        this.title = title;
        this.tag = tag;
        this.status = status;
        this.art = art;
        this.origin = origin;
        this.id = id;
        this.note = note;
        this.episodes = episodes;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Show)) {
            return false;
        }
        Show show = (Show) other;
        // Kind is compared by reference because ContentType is an enum (it has valueOf and name).
        // Two shows that differ only in episodes are unequal here, though getKey treats them as
        // the same.
        if (this.kind != show.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, show.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tag, show.tag)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, show.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.art, show.art)) {
            return false;
        }
        if (this.origin != show.origin) {
            return false;
        }
        if (!Intrinsics.areEqual(this.id, show.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.note, show.note)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.episodes, show.episodes)) {
            return false;
        }
        return true;
    }

    public final String getArt() {
        return this.art;
    }

    public final List<Episode> getEpisodes() {
        return this.episodes;
    }

    public final String getId() {
        return this.id;
    }

    // Kind name, title without spaces and the digits among the first four characters of the tag
    public final String getKey() {
        String kindName = this.kind.name();
        String plainTitle = StringsKt.replace(this.title, " ", "", false);
        CharSequence tagStart = StringsKt.take(this.tag, 4);
        StringBuilder digits = new StringBuilder();
        int length = tagStart.length();
        // Character.isDigit also accepts non-ASCII decimal digits, such as full-width ones, and
        // they are kept as written. For kind TV, title "My Show" and tag "S12E", the key is
        // "TV:MyShow:12".
        for (int i = 0; i < length; i++) {
            char ch = tagStart.charAt(i);
            if (Character.isDigit(ch)) {
                digits.append(ch);
            }
        }
        return kindName + ":" + plainTitle + ":" + digits.toString();
    }

    public final ContentType getKind() {
        return this.kind;
    }

    public final String getNote() {
        return this.note;
    }

    public final int getOrigin() {
        return this.origin;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTag() {
        return this.tag;
    }

    public final String getTitle() {
        return this.title;
    }

    public int hashCode() {
        // Uses the same nine fields as equals, in the same order, folded with 31. Two equal shows
        // hash alike only while their episode lists hash alike.
        return (((((((((((((((this.kind.hashCode() * 31) + this.title.hashCode()) * 31) + this.tag.hashCode()) * 31) + this.status.hashCode()) * 31) + this.art.hashCode()) * 31) + Integer.hashCode(this.origin)) * 31) + this.id.hashCode()) * 31) + this.note.hashCode()) * 31) + this.episodes.hashCode();
    }

    public final boolean isTv() {
        return this.kind == ContentType.TV;
    }

    public final JSONArray toJson() {
        // This order fixes the indexes fromJson reads: the kind's name at 0, origin at 5 as a
        // number, and note at 7. Episodes are left out.
        return new JSONArray(CollectionsKt.listOf(this.kind.name(), this.title, this.tag, this.status, this.art, Integer.valueOf(this.origin), this.id, this.note));
    }

    public String toString() {
        ContentType contentType = this.kind;
        String str = this.title;
        String str2 = this.tag;
        String str3 = this.status;
        String str4 = this.art;
        int origin = this.origin;
        String str5 = this.id;
        String str6 = this.note;
        List list = this.episodes;
        return "Program(kind=" + contentType + ", title=" + str + ", tag=" + str2 + ", status=" + str3 + ", art=" + str4 + ", origin=" + origin + ", id=" + str5 + ", note=" + str6 + ", episodes=" + list + ")";
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Exists only to forward to the no-argument constructor; the static Companion field passes
         * null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Show fromJson(JSONArray array) throws JSONException {
            Intrinsics.checkNotNullParameter(array, "a");
            // ContentType.valueOf throws IllegalArgumentException unless index 0 is an exact
            // constant name. JSONArray getters throw JSONException for a missing index. ShelfStore
            // catches both per entry.
            ContentType kindRaw = ContentType.valueOf(array.getString(0));
            String title = array.getString(1);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            String tag = array.getString(2);
            Intrinsics.checkNotNullExpressionValue(tag, "getString(...)");
            String status = array.getString(3);
            Intrinsics.checkNotNullExpressionValue(status, "getString(...)");
            String art = array.getString(4);
            Intrinsics.checkNotNullExpressionValue(art, "getString(...)");
            int origin = array.getInt(5);
            String id = array.getString(6);
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            String note = array.getString(7);
            Intrinsics.checkNotNullExpressionValue(note, "getString(...)");
            // Mask 256 sets only the episodes bit. The list is empty, and the other eight values
            // are used exactly as read.
            return new Show(kindRaw, title, tag, status, art, origin, id, note, null, 256, null);
        }
    }

    // Parameters whose bit is set in mask take their default value
    public Show(ContentType contentType, String str, String str2, String str3, String str4, int origin, String str5, String str6, List list, int mask, DefaultConstructorMarker marker) {
        // Bit 16 covers art, 32 origin, 64 id, 128 note and 256 episodes. Kind, title, tag and
        // status are always passed through as given. Mask 176 gives art "", origin -1 and note "",
        // while keeping the id and the list.
        this(contentType, str, str2, str3, (mask & 16) != 0 ? "" : str4, (mask & 32) != 0 ? -1 : origin, (mask & 64) != 0 ? "" : str5, (mask & 128) != 0 ? "" : str6, (mask & 256) != 0 ? CollectionsKt.emptyList() : list);
    }
}
