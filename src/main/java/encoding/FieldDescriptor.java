/*
 * Describes a named field together with the annotations attached to it, keyed by each annotation's
 * type. A Builder collects annotations into a mutable map, and build() copies that map into an
 * unmodifiable one, so later addProperty calls on the same builder do not reach descriptors
 * already built. Equality and hashing combine the name with the whole annotation map.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {

    public final String name;
    public final Map properties;

    public static final class Builder {

        public final String name;
        /**
         * Stays null until the first addProperty, which lets build() hand out the shared empty map
         * when no annotation was added.
         */
        public Map properties = null;

        public Builder(String str) {
            this.name = str;
        }

        public final FieldDescriptor build() {
            return new FieldDescriptor(this.name, this.properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap(this.properties)));
        }

        public Builder addProperty(Annotation annotation) {
            if (this.properties == null) {
                this.properties = new HashMap();
            }
            // Adding a second annotation of the same type replaces the first.
            this.properties.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    /**
     * Stores the given map as is, without the copy that build() makes.
     */
    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static Builder builder(String str) {
        return new Builder(str);
    }

    public static FieldDescriptor of(String str) {
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    public final String getName() {
        return this.name;
    }

    public final Annotation getProperty(Class cls) {
        // Returns null when no annotation of that type was added.
        return (Annotation) this.properties.get(cls);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return !this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties) ? false : z;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
