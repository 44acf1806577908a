/*
 * Immutable value describing one signal flag: drawable resource ids for its full image, thumbnail,
 * semaphore and Morse pictures, display strings, and a type. Equality and hashing go by name
 * alone, while ordering goes by the order field, so sorted lists follow the factory's sequence
 * rather than alphabetical names.
 */
package com.dalmeria.nautical.flagshelper.model;

import java.io.Serializable;

public class Flag implements Comparable<Flag>, Serializable {
    private final int order;
    private final int id;
    private final int thumbId;
    private final int semaphoreId;
    private final int morseId;
    private final String shortName;
    private final FlagListFactory.FlagType type;
    private final String name;
    private final String description;

    /**
     * Used for flags that have semaphore and Morse drawables; both constructors are
     * package-private, so only this package builds flags.
     */
    Flag(int order, int id, int thumbId, int semaphoreId, int morseId, String name, String shortName, FlagListFactory.FlagType type, String description) {
        this.order = order;
        this.id = id;
        this.thumbId = thumbId;
        this.semaphoreId = semaphoreId;
        this.morseId = morseId;
        this.shortName = shortName;
        this.type = type;
        this.name = name;
        this.description = description;
    }

    /**
     * For flags with no semaphore or Morse picture; both ids are set to -1, which callers must
     * check before using them as resource ids.
     */
    Flag(int order, int id, int thumbId, String name, String shortName, FlagListFactory.FlagType type, String description) {
        this.order = order;
        this.id = id;
        this.thumbId = thumbId;
        this.semaphoreId = -1;
        this.morseId = -1;
        this.shortName = shortName;
        this.type = type;
        this.name = name;
        this.description = description;
    }

    public Integer getId() {
        return id;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getSemaphoreId() {
        return semaphoreId;
    }

    public int getMorseId() {
        return morseId;
    }

    public String getShortName() {
        return shortName;
    }

    public FlagListFactory.FlagType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int compareTo(Flag other) {
        // Subtraction cannot overflow for the small order values the factory assigns (0 to 40);
        // e.g. order 3 against 26 gives -23, so D sorts before 0.
        return order - other.order;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Flag other = (Flag) obj;
        return name.equals(other.name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
