// Stand-in for Realm's RealmConfiguration, written for this project because the real one needs
// Android's native library. It names the in-memory store (files dir plus "default.realm", as the
// real file would be) and the classes its modules allow.
package io.realm;

import android.content.Context;

import io.realm.annotations.RealmModule;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Built with {@link Builder}. Configurations with the same path share one store, so a new files
 * dir (each Robolectric test gets its own) starts from an empty store.
 */
public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final String path;
    /**
     * Kept for fidelity only: an in-memory store has no older schema on disk, so a migration is
     * never needed and nothing is ever deleted for it.
     */
    private final boolean deleteRealmIfMigrationNeeded;
    /**
     * The model classes the modules name, or null when every class is allowed (no modules, or a
     * module with allClasses = true).
     */
    private final Set<Class<?>> schema;

    private RealmConfiguration(String path, boolean deleteRealmIfMigrationNeeded, Set<Class<?>> schema) {
        this.path = path;
        this.deleteRealmIfMigrationNeeded = deleteRealmIfMigrationNeeded;
        this.schema = schema;
    }

    String getPath() {
        return path;
    }

    boolean isInSchema(Class<?> clazz) {
        return schema == null || schema.contains(clazz);
    }

    public static class Builder {
        private final File directory;
        private boolean deleteRealmIfMigrationNeeded = false;
        private final List<Object> modules = new ArrayList<>();

        /**
         * Like the real one, this needs Realm.init first: the store lives under that context's
         * files dir.
         */
        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            directory = context.getFilesDir();
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /**
         * Replaces the modules set so far. Null modules are skipped; any other object must be of
         * a class annotated with @RealmModule.
         */
        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            addModule(baseModule);
            if (additionalModules != null) {
                for (Object module : additionalModules) {
                    addModule(module);
                }
            }
            return this;
        }

        private void addModule(Object module) {
            if (module == null) {
                return;
            }
            if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
                throw new IllegalArgumentException(module.getClass().getCanonicalName()
                        + " is not a RealmModule. Add @RealmModule to the class definition.");
            }
            modules.add(module);
        }

        public RealmConfiguration build() {
            Set<Class<?>> schema = null;
            if (!modules.isEmpty()) {
                schema = new HashSet<>();
                for (Object module : modules) {
                    RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                    if (annotation.allClasses()) {
                        schema = null;
                        break;
                    }
                    schema.addAll(Arrays.asList(annotation.classes()));
                }
            }
            String path = directory != null
                    ? new File(directory, DEFAULT_REALM_NAME).getAbsolutePath()
                    : DEFAULT_REALM_NAME;
            return new RealmConfiguration(path, deleteRealmIfMigrationNeeded,
                    schema == null ? null : Collections.unmodifiableSet(schema));
        }
    }
}
