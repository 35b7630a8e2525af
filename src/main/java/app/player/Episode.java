/*
 * Holds a name and a link for one playable entry. Both are checked with
 * Intrinsics.checkNotNullParameter at construction, and equals, hashCode and toString all use
 * exactly these two fields.
 */
package app.player;

import kotlin.jvm.internal.Intrinsics;

public final class Episode {

    public final String name;

    public final String link;

    public Episode(String name, String link) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(link, "link");
        this.name = name;
        this.link = link;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) other;
        if (!Intrinsics.areEqual(this.name, episode.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.link, episode.link)) {
            return false;
        }
        return true;
    }

    public final String getLink() {
        return this.link;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Combines the hashes in the same field order that equals compares. For example, name "a" (97)
     * and link "b" (98) give 97 * 31 + 98 = 3105.
     */
    public int hashCode() {
        return this.name.hashCode() * 31 + this.link.hashCode();
    }

    public String toString() {
        return "Episode(name=" + this.name + ", link=" + this.link + ")";
    }
}
