// Stand-in for Realm's io.realm.RealmConfiguration (the real Realm library does not run off a
// phone): names the file in the app's files folder where the stand-in Realm keeps its data.
package io.realm;

public class RealmConfiguration {

    private final String name;
    // Kept as given; the stand-in has a single schema, so it needs no migrations.
    private final long schemaVersion;

    RealmConfiguration(String name, long schemaVersion) {
        this.name = name;
        this.schemaVersion = schemaVersion;
    }

    String getName() {
        return name;
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion = 0;

        public Builder name(String name) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("A non-empty file name is required.");
            }
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, schemaVersion);
        }
    }
}
