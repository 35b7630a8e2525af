/*
 * Value object tying a Show to a label and two long values, time and total. ShelfStore rebuilds it
 * from a stored four-element JSON array and writes it back in the same order. Equality and hashing
 * cover all four fields, with the Show compared by its own equals.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class WatchRecord {

    public final String label;

    public final Show program;

    public final long time;

    public final long total;

    public WatchRecord(Show program, String label, long time, long total) {
        Intrinsics.checkNotNullParameter(program, "program");
        Intrinsics.checkNotNullParameter(label, "label");
        this.program = program;
        this.label = label;
        this.time = time;
        this.total = total;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WatchRecord)) {
            return false;
        }
        WatchRecord watchRecord = (WatchRecord) other;
        if (!Intrinsics.areEqual(this.program, watchRecord.program)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.label, watchRecord.label)) {
            return false;
        }
        // A difference in time alone makes two records unequal. ShelfStore.saveRecent does not
        // rely on this, since it matches records by the program's getKey.
        if (this.time != watchRecord.time) {
            return false;
        }
        if (this.total != watchRecord.total) {
            return false;
        }
        return true;
    }

    public final String getLabel() {
        return this.label;
    }

    public final Show getProgram() {
        return this.program;
    }

    public final long getTime() {
        return this.time;
    }

    public final long getTotal() {
        return this.total;
    }

    public int hashCode() {
        // Folds the four hashes left to right with multiplier 31. Long.hashCode xors the high and
        // low halves, so time 1 and time 4294967296 hash alike yet compare unequal.
        return (((((this.program.hashCode() * 31) + this.label.hashCode()) * 31) + Long.hashCode(this.time)) * 31) + Long.hashCode(this.total);
    }

    public String toString() {
        Show show = this.program;
        String str = this.label;
        long time = this.time;
        return "Mark(program=" + show + ", label=" + str + ", time=" + time + ", total=" + this.total + ")";
    }
}
