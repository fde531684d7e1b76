/*
 * Holds one pagination entry: a min–max range, a jump value and a mutable selection flag. equals
 * and hashCode compare all four fields.
 */
package app.pagination;

/**
 * Pagination（ページネーションUI）の一要素を表します。
 */
public final class PaginationListItem {

    public final int min;
    public final int max;
    public final int jump;
    /**
     * This is the only mutable field, and both equals and hashCode read it, so don't change it
     * while the item is a key in a hash-based collection.
     */
    public boolean episodeSelected;

    public PaginationListItem(int min, int max, int jump, boolean episodeSelected) {
        this.min = min;
        this.max = max;
        this.jump = jump;
        this.episodeSelected = episodeSelected;
    }

    public final int getJump() {
        return jump;
    }

    public final int getMax() {
        return max;
    }

    public final int getMin() {
        return min;
    }

    public final boolean isEpisodeSelected() {
        return episodeSelected;
    }

    public final void setEpisodeSelected(boolean episodeSelected) {
        this.episodeSelected = episodeSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PaginationListItem)) return false;
        PaginationListItem that = (PaginationListItem) o;
        if (min != that.min) return false;
        if (max != that.max) return false;
        if (jump != that.jump) return false;
        return episodeSelected == that.episodeSelected;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain; e.g. min 1, max 2, jump 0, unselected gives
        // ((1*31+2)*31+0)*31+0 = 31713.
        int result = min;
        result = 31 * result + max;
        result = 31 * result + jump;
        result = 31 * result + (episodeSelected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaginationListItem(min=" + min + ", max=" + max + ", jump=" + jump + ", isEpisodeSelected=" + episodeSelected + ")";
    }
}
