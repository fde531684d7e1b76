/*
 * Gson model of a directive payload: a seek delta in milliseconds and a list of entities. Its
 * lookup helpers scan that list and return the first matching entity.
 */
package jp.co.dorneren.fodviewer.tv.model.directive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Payload {
    public static final int $stable = 8;
    @Expose
    @SerializedName("deltaPositionMilliseconds")
    private int deltaPositionMilliseconds;
    @Expose
    @SerializedName("entities")
    private List<Entity> entities;

    public final int getDeltaPositionMilliseconds() {
        return this.deltaPositionMilliseconds;
    }

    public final List<Entity> getEntities() {
        return this.entities;
    }

    /**
     * Returns the first entity, in list order, whose hasEpisode is true; it returns null for a
     * null list or when nothing matches.
     */
    public final Entity getEpisodeEntity() {
        List<Entity> list = this.entities;
        if (list == null) {
            return null;
        }
        for (Entity entity : list) {
            if (entity.hasEpisode()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Same scan as getEpisodeEntity, but matches on isFodCatalog.
     */
    public final Entity getFodEntity() {
        List<Entity> list = this.entities;
        if (list == null) {
            return null;
        }
        for (Entity entity : list) {
            if (entity.isFodCatalog()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns the value of the first entity whatever its kind; null for a null or empty list.
     */
    public final String getText() {
        List<Entity> list = this.entities;
        if (list == null || list.isEmpty()) {
            return null;
        }
        return this.entities.get(0).getValue();
    }
}
