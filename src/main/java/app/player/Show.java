/*
 * Describes one program: a ContentType kind, several strings, an integer origin and a list of
 * Episode objects. toJson writes the first eight values in constructor order, without the
 * episodes, into a JSON array. Companion.fromJson reads them back by index through the masked
 * constructor, so a round trip replaces the episodes with the s_2.k() list. getKey builds the
 * identity string ShelfStore uses to match recent records. equals and hashCode compare all nine
 * fields, episodes included.
 */
package app.player;

import Z2.s_2;

import java.util.List;

import m3.h_2;
import m3.p_2;

import org.json.JSONArray;
import org.json.JSONException;

import u3.C_2;
import u3.x_2;

public final class Show {
    public static final Companion Companion = new Companion(null);

    /**
     * Equals the number of values toJson writes and fromJson reads, at indexes 0 to 7.
     */
    public static final int FIELD_COUNT = 8;

    public final String art;

    /**
     * Not part of the JSON form. A Show rebuilt by fromJson therefore equals its source only if
     * the source's list equals the s_2.k() list.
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
        p_2.e(kind, "kind");
        p_2.e(title, "title");
        p_2.e(tag, "tag");
        p_2.e(status, "status");
        p_2.e(art, "art");
        p_2.e(id, "id");
        p_2.e(note, "note");
        p_2.e(episodes, "episodes");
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
        if (!p_2.a(this.title, show.title)) {
            return false;
        }
        if (!p_2.a(this.tag, show.tag)) {
            return false;
        }
        if (!p_2.a(this.status, show.status)) {
            return false;
        }
        if (!p_2.a(this.art, show.art)) {
            return false;
        }
        if (this.origin != show.origin) {
            return false;
        }
        if (!p_2.a(this.id, show.id)) {
            return false;
        }
        if (!p_2.a(this.note, show.note)) {
            return false;
        }
        if (!p_2.a(this.episodes, show.episodes)) {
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
        String plainTitle = x_2.s(this.title, " ", "", false, 4, null);
        CharSequence tagStart = C_2.C0(this.tag, 4);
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
        return new JSONArray(s_2.n(this.kind.name(), this.title, this.tag, this.status, this.art, Integer.valueOf(this.origin), this.id, this.note));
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
        public Companion(h_2 marker) {
            this();
        }

        public final Show fromJson(JSONArray array) throws JSONException {
            p_2.e(array, "a");
            // ContentType.valueOf throws IllegalArgumentException unless index 0 is an exact
            // constant name. JSONArray getters throw JSONException for a missing index. ShelfStore
            // catches both per entry.
            ContentType kindRaw = ContentType.valueOf(array.getString(0));
            String title = array.getString(1);
            p_2.d(title, "getString(...)");
            String tag = array.getString(2);
            p_2.d(tag, "getString(...)");
            String status = array.getString(3);
            p_2.d(status, "getString(...)");
            String art = array.getString(4);
            p_2.d(art, "getString(...)");
            int origin = array.getInt(5);
            String id = array.getString(6);
            p_2.d(id, "getString(...)");
            String note = array.getString(7);
            p_2.d(note, "getString(...)");
            // Mask 256 sets only the episodes bit. The list comes from s_2.k(), and the other
            // eight values are used exactly as read.
            return new Show(kindRaw, title, tag, status, art, origin, id, note, null, 256, null);
        }
    }

    // Parameters whose bit is set in mask take their default value
    public Show(ContentType contentType, String str, String str2, String str3, String str4, int origin, String str5, String str6, List list, int mask, h_2 marker) {
        // Bit 16 covers art, 32 origin, 64 id, 128 note and 256 episodes. Kind, title, tag and
        // status are always passed through as given. Mask 176 gives art "", origin -1 and note "",
        // while keeping the id and the list.
        this(contentType, str, str2, str3, (mask & 16) != 0 ? "" : str4, (mask & 32) != 0 ? -1 : origin, (mask & 64) != 0 ? "" : str5, (mask & 128) != 0 ? "" : str6, (mask & 256) != 0 ? s_2.k() : list);
    }
}
